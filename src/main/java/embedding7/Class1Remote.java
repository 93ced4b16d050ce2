package embedding7;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
* Remote interface of the embedding7 component.
*/
public interface Class1Remote extends Poolable
{
    /**
     * Invokes the embedding7 MATLAB function.
     * This method will allocate and return the output argument array.
     *
     * @param rhs the array of arguments to the function
     * @return Array containing the function outputs.
     */
    public Object[] embedding7(Object... rhs) throws RemoteException;

    /**
     * Frees native resources associated with the remote server object
     */
    void dispose() throws RemoteException;  
}
