// Stand-in for the MATLAB Runtime's Java API, on GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class MWCtfDirectorySource implements MWCtfSource
{
    private final File fDirectory;

    public MWCtfDirectorySource(String path)
    {
        fDirectory = new File(path);
    }

    public URL find(String ctfName) throws IOException
    {
        File ctf = new File(fDirectory, ctfName);
        return ctf.isFile() ? ctf.toURI().toURL() : null;
    }
}
