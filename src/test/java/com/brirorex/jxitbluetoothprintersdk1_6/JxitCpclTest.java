/*
 * Drives the Jxit_cpcl printer over Robolectric's Bluetooth shadows and checks both the exact
 * bytes it writes and how it reads a reply. A test connects by MAC address, issues drawing calls,
 * disconnects, and then drains the shadow socket's output sink. The status test instead feeds
 * bytes into the socket's input while getPrinterState waits for them. Every test that connects
 * also disconnects before it ends, so no test inherits a live connection from another.
 */
package com.brirorex.jxitbluetoothprintersdk1_6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Jxit_cpcl against Robolectric's Bluetooth shadows standing in for the printer.
@RunWith(RobolectricTestRunner.class)
public class JxitCpclTest {
    /**
     * A well-formed MAC address, so getRemoteDevice accepts it; printerSocket must use this same
     * constant to reach the socket that connect opened.
     */
    private static final String ADDR = "00:11:22:33:AA:BB";
    private final Jxit_cpcl printer = Jxit_cpcl.getInstance();

    @Before
    public void grantBluetooth() {
        // Robolectric builds a fresh application for each test, so the permission is granted again
        // before every test rather than once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** ShadowBluetoothDevice hands out one shared socket, so this is the one BluetoothPort opened. */
    private static BluetoothSocket printerSocket() throws Exception {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDR)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    private static byte[] drain(InputStream sink) throws Exception {
        // available() is the number of bytes buffered in the sink; a read result of -1 is clamped
        // to 0, so copyOf returns an empty array instead of throwing on a negative length.
        byte[] b = new byte[sink.available()];
        return Arrays.copyOf(b, Math.max(sink.read(b, 0, b.length), 0));
    }

    @Test
    public void labelArrivesAsCpclOnTheSocket() throws Exception {
        assertTrue(printer.connect(ADDR));
        assertTrue(printer.isConnected());
        // The height 400 becomes the fourth field of the "! 0 200 200 400 1" header, and the width
        // 576 gets its own PAGE-WIDTH line.
        printer.pageSetup(576, 400);
        // Each text call writes SETBOLD and SETMAG before its TEXT line; the size argument 2 comes
        // out as font 4 here, and 1 comes out as font 5 on the next call.
        printer.text(10, 20, "Hello", 2, 0, false, false, 1, 1);
        printer.text(10, 50, "Bold", 1, 0, true, false, 1, 1);
        // Type 0 is written as 128; the arguments 1 and 50 become the width and height, and 2
        // appears between them without being passed in, giving "BARCODE 128 1 2 50 10 80 12345".
        printer.barcode1D(10, 80, 0, "12345", 1, 50);
        // The argument 3 becomes SETQRVER 3, 2 follows M and 4 follows U; the data goes on its own
        // QA, line, closed by ENDQR.
        printer.QrCode(10, 150, "V-1001", 3, 2, 4);
        // pagePrint closes the label with FORM and then PRINT.
        printer.pagePrint();
        printer.disconnect();
        assertFalse(printer.isConnected());

        // All the bytes sent are ASCII; every line must end in CRLF for the string comparison to
        // match.
        String sent = new String(drain(shadowOf(printerSocket()).getOutputStreamSink()), StandardCharsets.US_ASCII);
        assertEquals("! 0 200 200 400 1\r\n"
                + "PAGE-WIDTH 576\r\n"
                + "SETBOLD 0\r\n"
                + "SETMAG 1 1\r\n"
                + "TEXT 4 0 10 20 Hello\r\n"
                + "SETBOLD 1\r\n"
                + "SETMAG 1 1\r\n"
                + "TEXT 5 0 10 50 Bold\r\n"
                + "BARCODE 128 1 2 50 10 80 12345\r\n"
                + "SETQRVER 3\r\n"
                + "BARCODE QR 10 150 M 2 U 4\r\nQA,V-1001\r\nENDQR\r\n"
                + "FORM\r\n"
                + "PRINT\r\n", sent);
    }

    @Test
    public void statusQueryReadsThePrinterReply() throws Exception {
        assertTrue(printer.connect(ADDR));
        BluetoothSocket socket = printerSocket();
        // Reply after getPrinterState has flushed the read buffer: 0x01 = out of paper.
        Thread reply = new Thread(() -> {
            try {
                // The delay lets getPrinterState flush its read buffer first; bytes fed earlier
                // could be discarded by that flush.
                Thread.sleep(300);
                shadowOf(socket).getInputStreamFeeder().write(new byte[] {0x01, 0x00});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        reply.start();
        // The first reply byte 0x01 makes getPrinterState return 2.
        assertEquals(2, printer.getPrinterState());
        // Joining before draining makes sure the feeder thread has finished writing.
        reply.join();
        // The sink must hold exactly these three bytes, so connect itself must have written
        // nothing to the socket.
        assertArrayEquals(new byte[] {0x10, 0x04, 0x05}, drain(shadowOf(socket).getOutputStreamSink()));
        printer.disconnect();
    }

    @Test
    public void invalidAddressDoesNotConnect() {
        // A string that is not in MAC form makes connect return false instead of throwing, and no
        // connection is kept.
        assertFalse(printer.connect("not-a-mac-address"));
        assertFalse(printer.isConnected());
    }
}
