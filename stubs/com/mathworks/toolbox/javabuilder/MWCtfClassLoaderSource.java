// Stand-in for the MATLAB Runtime's Java API, on GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.net.URL;

public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    public URL find(String ctfName)
    {
        return fClass.getResource(ctfName);
    }
}
