// Stand-in for the MATLAB Runtime's Java API, on GNU Octave.
package com.mathworks.toolbox.javabuilder;

public class MWCtfExtractLocation
{
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(System.getProperty("java.io.tmpdir") + "/mcrCache");

    public final String path;

    public MWCtfExtractLocation(String path)
    {
        this.path = path;
    }
}
