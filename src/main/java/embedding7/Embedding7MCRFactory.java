package embedding7;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The Embedding7MCRFactory class provides the ability to instantiate instances of
 * MATLAB function wrappers.
 */
public class Embedding7MCRFactory
{
    /**
     * Private constructor to prevent instantiation.
     */
    private Embedding7MCRFactory()
    {
    }
    
    // Component name.
    private static final String sComponentName = 
        "embedding7";
    
    // Default options: extract to the cache and load the CTF through this class's class loader.
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(Embedding7MCRFactory.class));
    
    // The unique, machine-generated component id.
    private static final String sComponentId = 
        "embedding7_A639DA9A9F592C68EFDDC635E5A4EA09";
    
    /**
     * Returns an instance of the MWMCR class for the wrapped MATLAB
     * function, tied to the specified MWComponentOptions, which tell
     * the MCR where to look for the component (and optionally also
     * where to extract it).
     *
     * @param componentOptions Contains the search paths and optional
     *                         extraction parameters for this MATLAB
     *                         component.
     * @return An instance of the MWMCR class for the MATLAB function.
     * @throws MWException if the MCR cannot be created.
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions)
        throws MWException
    {
        // A null CTF source is the only trigger for the fallback. A source supplied by the caller
        // is used as given.
        if (null == componentOptions.getCtfSource()) {
            // No CTF source given: use a copy of the options with the default CTF source.
            componentOptions = new MWComponentOptions(componentOptions);
            // Applied to a copy, so neither the caller's options nor the shared defaults are
            // modified. Only the CTF source is filled in, and the caller's extract location is
            // kept.
            componentOptions.setCtfSource(
                sDefaultComponentOptions.getCtfSource());
        }

        return MWMCR.newInstance(componentOptions, 
                                 Embedding7MCRFactory.class, // for finding the wrapped file
                                 sComponentName, 
                                 sComponentId,
                                 new int[]{9,5,0});       
    }
    
    /**
     * Returns an instance of the MWMCR class for the wrapped MATLAB
     * function, using the default component options.
     *
     * @return An instance of the MWMCR class for the MATLAB function.
     * @throws MWException if the MCR cannot be created.
     */
    public static MWMCR newInstance() throws MWException
    {
        // The defaults already carry a CTF source, so this call never takes the copy branch above.
        return newInstance(sDefaultComponentOptions);
    }
}
