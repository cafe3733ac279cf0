/*
 * Keeps one RFCOMM link to a printer in a single shared instance that getInstance returns. open
 * connects on a worker thread and waits at most the given time, then keeps the socket and its two
 * streams. write, read, flushReadBuffer and close use those fields, so they expect a successful
 * open first. isOpen is public: open sets it and close clears it. read polls the input stream
 * instead of blocking on it, so it can stop at its own deadline.
 */
package com.brirorex.jxitbluetoothprintersdk1_6;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

//------------------------------------------------------------------------------
/// 蓝牙串口: an RFCOMM socket to the printer on the Serial Port Profile UUID.
//------------------------------------------------------------------------------
public class BluetoothPort
{
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Created on the first getInstance call and returned by every later one, so all callers share
     * the same socket and streams.
     */
    private static BluetoothPort instance = null;
    public boolean               isOpen   = false;
    private BluetoothSocket      Socket   = null;
    private InputStream          In       = null;
    private OutputStream         Out      = null;

    private BluetoothPort()
    {
    }

    public static BluetoothPort getInstance()
    {
        if (instance == null)
        {
            instance = new BluetoothPort();
        }
        return instance;
    }

    //--------------------------------------------------------------------------
    /// Connects to the device with this MAC address. False when the address is
    /// not valid or the connection fails or is not made within Timeout ms.
    //--------------------------------------------------------------------------
    public boolean open(String DeviceAddr, int Timeout)
    {
        try
        {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // An ongoing device discovery slows down a Bluetooth connection, so it is stopped
            // before connecting.
            adapter.cancelDiscovery();
            final BluetoothSocket socket = adapter.getRemoteDevice(DeviceAddr).createRfcommSocketToServiceRecord(SPP_UUID);
            // connect() blocks and has no timeout of its own, so it runs on a separate thread and
            // the caller only waits through join(Timeout).
            Thread connector = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        socket.connect();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            connector.start();
            // join(0) waits until the thread ends, so a Timeout of 0 waits for connect() to
            // finish; a negative Timeout throws IllegalArgumentException, which the catch below
            // handles.
            connector.join(Timeout);
            // A failed connect and one still running both leave the socket unconnected; closing it
            // here aborts a connect that is still pending on the worker thread.
            if (!socket.isConnected())
            {
                socket.close();
                return false;
            }
            Socket = socket;
            In = socket.getInputStream();
            Out = socket.getOutputStream();
            isOpen = true;
        }
        catch (IllegalArgumentException | IOException | InterruptedException | SecurityException e)
        {
            e.printStackTrace();
        }
        return isOpen;
    }

    public void close()
    {
        // Cleared before closing, so isOpen reads false even when close throws.
        isOpen = false;
        try
        {
            Socket.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public boolean write(byte[] Data, int Offset, int Len)
    {
        try
        {
            Out.write(Data, Offset, Len);
            // Flushing after each write sends the bytes at once rather than leaving them buffered.
            Out.flush();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    //--------------------------------------------------------------------------
    /// Reads exactly Len bytes into Buffer; false when they have not all come
    /// within Timeout ms.
    //--------------------------------------------------------------------------
    public boolean read(byte[] Buffer, int Len, int Timeout)
    {
        long End = System.currentTimeMillis() + Timeout;
        int Got = 0;
        try
        {
            while (Got < Len && System.currentTimeMillis() < End)
            {
                // Reading only what available() reports keeps read() from blocking past the
                // deadline, and the min caps the read at what is still missing; with Len 10, 4
                // bytes waiting and then 8, Got goes 0, 4, 10 and the loop ends.
                if (In.available() > 0)
                {
                    Got += In.read(Buffer, Got, Math.min(Len - Got, In.available()));
                }
                else
                {
                    Thread.sleep(10);
                }
            }
        }
        catch (IOException | InterruptedException e)
        {
            return false;
        }
        // On a timeout, the bytes that did arrive stay in Buffer but the result is false.
        return Got == Len;
    }

    public void flushReadBuffer()
    {
        try
        {
            // Drops the bytes already received, so the next read starts on data that arrives after
            // this call.
            In.skip(In.available());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
