/*
 * Tests drive Class1 through its main method, its two constructors and each form of its embedding7
 * call, capturing everything printed through output and comparing it with expected text. Tests
 * that need MATLAB code write it into a fresh temporary folder through ctf, so no two tests share
 * an archive. Failures are checked by the text of the MWException thrown, and the last test routes
 * calls through an RMI registry to a reflective proxy over a local Class1.
 */
package embedding7;

import static org.junit.Assert.*;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Class1Test
{
    /**
     * JUnit creates this folder before each test method and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Unlike Runnable, this lets output take lambdas that throw checked exceptions such as
     * MWException.
     */
    interface Job { void run() throws Exception; }

    /** What a job prints to System.out and System.err. */
    private static String output(Job job) throws Exception
    {
        // The old streams are kept so that finally restores them even when the job throws;
        // otherwise later tests would print into a buffer nobody reads.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        // Errors go to the same stream, so both kinds of text land in one string in the order they
        // were written.
        System.setErr(System.out);
        try {
            job.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    /** A folder holding an embedding7.ctf with the given MATLAB code. */
    private String ctf(String code) throws Exception
    {
        File folder = tmp.newFolder();
        // The MWMCR shown copies this file unchanged to embedding7.m, so plain MATLAB source
        // serves as the archive.
        Files.writeString(new File(folder, "embedding7.ctf").toPath(), code);
        return folder.getPath();
    }

    @Test
    public void mainShowsArgumentsAndRefusesTooMany() throws Exception
    {
        String out = output(() -> Class1.main(new String[] {"1.5", "two", "3"}));
        assertTrue(out, out.contains("argument 1:\n1.5\nargument 2:\ntwo\nargument 3:\n3\n"));
        out = output(() -> Class1.main(new String[] {"1", "2", "3", "4"}));
        // main is expected to print the MWException rather than throw it, since output would
        // rethrow it and fail the test.
        assertTrue(out, out.contains("MWException: embedding7: too many input arguments"));
        assertFalse(out, out.contains("argument 1"));
    }

    @Test
    public void ctfFolderTakesEachCallForm() throws Exception
    {
        // Traced: a * 2 is 2.5 * 2 = 5, b prints it's with its quote intact, and c(2, 1) of [1 2;
        // 3 4] is 3, since MATLAB indexes rows and columns from 1.
        Class1 c = new Class1(ctf("function embedding7(a, b, c)\n disp(a * 2); disp(b); disp(c(2, 1));\nend\n"));
        Object[] rhs = {2.5, "it's", new int[][] {{1, 2}, {3, 4}}};
        String expected = "5\nit's\n3\n";
        assertEquals(expected, output(() -> c.embedding7(Arrays.asList(), Arrays.asList(rhs))));
        assertEquals(expected, output(() -> c.embedding7(new Object[0], rhs)));
        // With no outputs requested, the varargs form is expected to return an empty array.
        assertEquals(expected, output(() -> assertEquals(0, c.embedding7(rhs[0], rhs[1], rhs[2]).length)));
    }

    @Test
    public void optionsWithoutCtfSourceUseTheClassPath() throws Exception
    {
        MWCtfExtractLocation location = new MWCtfExtractLocation(tmp.getRoot().getPath());
        // The CTF source is null, so Class1 is expected to find embedding7.ctf on the class path,
        // where that code prints its arguments.
        Class1 c = new Class1(new MWComponentOptions(location, null));
        assertEquals("argument 1:\n7\n", output(() -> c.embedding7(7)));
        // A new, empty folder holds no embedding7.ctf, so construction must fail and name the
        // archive.
        MWException e = assertThrows(MWException.class, () -> new Class1(tmp.newFolder().getPath()));
        assertTrue(e.getMessage(), e.getMessage().contains("embedding7.ctf"));
    }

    @Test
    public void errorsAreMWExceptions() throws Exception
    {
        Class1 c = new Class1(ctf("function embedding7()\n error('bad input');\nend\n"));
        MWException e = assertThrows(MWException.class, () -> output(() -> c.embedding7()));
        assertTrue(e.getMessage(), e.getMessage().contains("bad input"));
        // The test expects the signature Class1 passes to allow no outputs, so one output slot is
        // refused before any code runs.
        e = assertThrows(MWException.class, () -> c.embedding7(new Object[1], new Object[0]));
        assertTrue(e.getMessage(), e.getMessage().contains("too many output arguments"));
    }

    @Test
    public void disposedInstancesAreRefused() throws Exception
    {
        List<Class1> instances = List.of(new Class1(), new Class1(), new Class1());
        instances.get(0).dispose();
        // The first instance is disposed twice, and the test still expects the same refusal from
        // it as from the others.
        Class1.disposeAllInstances();
        for (Class1 c : instances) {
            MWException e = assertThrows(MWException.class, () -> c.embedding7(1));
            assertTrue(e.getMessage(), e.getMessage().contains("disposed"));
        }
    }

    @Test
    public void remoteCallsReachClass1() throws Exception
    {
        // RMI then gives out stubs that point at the loopback address.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        int port;
        // Binding port 0 lets the system pick a free port, which is read and released for the
        // registry.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Class1 c = new Class1();
        // Each Class1Remote method is forwarded by reflection to the Class1 method with the same
        // name and parameter types, so every Class1Remote method must have such a match on Class1.
        Class1Remote server = (Class1Remote) Proxy.newProxyInstance(
            Class1Remote.class.getClassLoader(), new Class<?>[] {Class1Remote.class},
            (proxy, method, args) ->
                Class1.class.getMethod(method.getName(), method.getParameterTypes()).invoke(c, args));
        LocateRegistry.createRegistry(port).rebind("embedding7", UnicastRemoteObject.exportObject(server, 0));
        Class1Remote client = (Class1Remote) LocateRegistry.getRegistry("127.0.0.1", port).lookup("embedding7");
        assertEquals("argument 1:\nremote\n", output(() -> client.embedding7("remote")));
        // The call reaches c.dispose through the proxy, so the local instance refuses later calls.
        client.dispose();
        assertThrows(MWException.class, () -> c.embedding7(1));
    }
}
