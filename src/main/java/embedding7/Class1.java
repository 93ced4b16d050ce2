package embedding7;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
* The Class1 class provides a Java interface to the MATLAB
* component represented by the embedding7 package.
*/
public class Class1 extends MWComponentInstance<Class1>
{


    //Class1 component instances
    
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Shared by every overload and by main: no outputs, at most three inputs, and no varargin or
     * varargout.
     */
    private static final MWFunctionSignature sEmbedding7Signature =
        new MWFunctionSignature(/* max outputs = */ 0,
                                /* has varargout = */ false,
                                /* function name = */ "embedding7",
                                /* max inputs = */ 3, 
                                /* has varargin = */ false);

    /**
     * Constructs a new instance of the Class1 object.
     */
    public Class1() throws MWException
    {
        this(Embedding7MCRFactory.newInstance());
    }
    
    private static MWComponentOptions getPathToComponentOptions(String ctfFilePath)
    {
        return new MWComponentOptions(
            new MWCtfExtractLocation(
                ctfFilePath),
            new MWCtfDirectorySource(
                ctfFilePath));
    }
    
    /**
     * Constructs a new instance of the Class1 object using the
     * specified path to the CTF archive.
     */
    public Class1(String pathToCTF) throws MWException
    {
        this(Embedding7MCRFactory.newInstance(getPathToComponentOptions(pathToCTF)));
    }
    
    /**
     * Constructs a new instance of the Class1 object using
     * the specified options for locating the CTF archive.
     */
    public Class1(MWComponentOptions componentOptions) 
        throws MWException
    {
        this(Embedding7MCRFactory.newInstance(componentOptions));
    }
    
    private Class1(MWMCR mcr) throws MWException
    {
        super(mcr);
        // add this to sInstances
        synchronized(Class1.class) {
            // Registered only after super(mcr) returns, so a failed construction leaves nothing in
            // the set to dispose.
            sInstances.add(this);
        }
    }
    
    /**
     * Frees native resources associated with this object
     */
    public void dispose()
    {
        try {
            super.dispose();
        } finally {
            // Runs in finally so the instance leaves the registry even when native disposal
            // throws, and disposeAllInstances never reaches it again.
            synchronized(Class1.class) {
                sInstances.remove(this);
            }
        }
    }
  
    /**
     * Invokes the embedding7 MATLAB function.
     * This method will fill in the specified return list.
     *
     * @param lhs the list in which to place the output arguments
     * @param rhs the list of arguments to the function
     */
    public void embedding7(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sEmbedding7Signature);
    }

    /**
     * Invokes the embedding7 MATLAB function.
     * This method will fill in the specified return array.
     *
     * @param lhs the array in which to place the output arguments
     * @param rhs the array of arguments to the function
     */
    public void embedding7(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList is backed by the given arrays, so outputs the runtime places in the list
        // land in the caller's lhs array.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sEmbedding7Signature);
    }
    
    /**
     * Invokes the embedding7 MATLAB function.
     * This method will allocate and return the output argument array.
     *
     * @param rhs the array of arguments to the function
     * @return Array containing the function outputs. The function
     *         declares no outputs, so the array is empty.
     */
    public Object[] embedding7(Object... rhs) throws MWException
    {
        // Zero length because the signature declares no outputs, so the returned array is always
        // empty.
        Object[] lhs = new Object[0];
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sEmbedding7Signature), 
                    sEmbedding7Signature);
        return lhs;
    }
    
    /**
     * Runs the main function of the CTF archive with the given
     * command line arguments, then disposes the runtime instance.
     *
     * @param args List of command line arguments to be passed to the
     *        executable main function.
     */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = Embedding7MCRFactory.newInstance();
            mcr.runMain(sEmbedding7Signature, args);
            mcr.dispose();
        } catch(Throwable t) {
            // Any failure, including one while creating the runtime, is only printed, and main
            // returns normally.
            t.printStackTrace();
        }
    }
    
    /**
     * Close all instances of Class1
     */
    public static void disposeAllInstances()
    {
        synchronized(Class1.class) {
            // Iterates over a copy because each dispose() removes itself from sInstances, which
            // would break iteration over the live set. The lock is reentrant, so the nested
            // synchronized block inside dispose() does not deadlock.
            for (Disposable i : new HashSet<Disposable>(sInstances)) {
                i.dispose();
            }
            sInstances.clear();
        }
    }
}
