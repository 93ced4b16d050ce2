// Stand-in for the MATLAB Runtime's Java API, on GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MWMCR
{
    private final File fDirectory;
    private boolean fDisposed;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /** Extracts <componentName>.ctf, the component's MATLAB code, as <componentName>.m. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
                                    String componentId, int[] version) throws MWException
    {
        String ctfName = componentName + ".ctf";
        File directory = new File(options.getExtractLocation().path, componentId);
        try {
            URL ctf = options.getCtfSource().find(ctfName);
            if (ctf == null) {
                throw new MWException("Cannot find the CTF archive " + ctfName);
            }
            directory.mkdirs();
            try (InputStream in = ctf.openStream()) {
                Files.copy(in, new File(directory, componentName + ".m").toPath(),
                           StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract the CTF archive " + ctfName + ": " + e);
        }
        return new MWMCR(directory);
    }

    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /** Calls the function in Octave; its output goes to System.out. */
    public synchronized void invoke(List lhs, List rhs, MWFunctionSignature signature)
        throws MWException
    {
        if (fDisposed) {
            throw new MWException(signature.fName + ": the MATLAB Runtime instance is disposed");
        }
        if (rhs.size() > signature.fMaxInputs && !signature.fHasVarargin) {
            throw new MWException(signature.fName + ": too many input arguments");
        }
        if (lhs.size() > signature.fMaxOutputs && !signature.fHasVarargout) {
            throw new MWException(signature.fName + ": too many output arguments");
        }
        List<String> args = new ArrayList<String>();
        for (Object arg : rhs) {
            args.add(literal(arg));
        }
        String call = "addpath(" + literal(fDirectory.getPath()) + "); "
            + signature.fName + "(" + String.join(", ", args) + ")";
        try {
            // This stub starts a separate octave-cli process for every call, so no global or
            // persistent variable survives from one call to the next, unlike the MATLAB Runtime,
            // which keeps one session alive for each instance.
            Process octave = new ProcessBuilder("octave-cli", "-qf", "--no-history", "--eval", call)
                .redirectErrorStream(true).start();
            String output = new String(octave.getInputStream().readAllBytes());
            System.out.print(output);
            System.out.flush();
            if (octave.waitFor() != 0) {
                throw new MWException(output.substring(Math.max(0, output.indexOf("error: "))).trim());
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException(signature.fName + ": cannot run octave-cli: " + e);
        }
    }

    /** Calls the function with the command-line arguments, as a deployed program does. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(new ArrayList<Object>(), Arrays.asList(args), signature);
    }

    public synchronized void dispose()
    {
        fDisposed = true;
    }

    /** Writes a Java value as a MATLAB literal. */
    private static String literal(Object value)
    {
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        if (value != null && value.getClass().isArray()) {
            boolean rows = value.getClass().getComponentType().isArray();
            List<String> elements = new ArrayList<String>();
            for (int i = 0; i < Array.getLength(value); i++) {
                elements.add(literal(Array.get(value, i)));
            }
            return "[" + String.join(rows ? "; " : ", ", elements) + "]";
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
