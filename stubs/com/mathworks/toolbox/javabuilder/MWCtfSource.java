// Stand-in for the MATLAB Runtime's Java API, on GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.net.URL;

public interface MWCtfSource
{
    /** Returns the named CTF archive, or null where it is not found. */
    URL find(String ctfName) throws java.io.IOException;
}
