// Stand-in for the MATLAB Runtime's Java API, on GNU Octave.
package com.mathworks.toolbox.javabuilder;

public interface Disposable
{
    void dispose();
}
