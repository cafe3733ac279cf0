/*
 * Turns drawing calls into CPCL text commands for a label printer and sends them over a Bluetooth
 * port taken from BluetoothPort.getInstance(). A single shared object holds that port. The caller
 * connects, calls pageSetup, issues text, barcode, QR, line, box or image calls, then calls
 * pagePrint. Every command passes through portSendCmd, which encodes it as GBK, appends CRLF and
 * writes it in 10-byte chunks. getPrinterState sends a separate three-byte query and maps the
 * first reply byte to a small status code.
 */
package com.brirorex.jxitbluetoothprintersdk1_6;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Jxit_cpcl 
{
    //打印机状态类型 
    private static final int STATE_NOPAPER_UNMASK       = 1;
    private static final int STATE_OVERHEAT_UNMASK      = 2;
    private static final int STATE_BATTERYLOW_UNMASK    = 4;
    private static final int STATE_PRINTING_UNMASK      = 8;
    private static final int STATE_COVEROPEN_UNMASK     = 16;
    
    //--------------------------------------------------------------------------
    // 定义变量
    //--------------------------------------------------------------------------
    private static Jxit_cpcl     instance   = null;
    /**
     * Set once in the constructor. Every write, read and connection check in this class goes
     * through it.
     */
    private BluetoothPort        Port       = null;
    /**
     * Passed to Port.open on each connect. getPrinterState uses its own literal 3000 for reads
     * instead.
     */
    private int                  PortTimeOut= 3000;
    /**
     * Starts at -1 and pageSetup adds one on each call, so it holds 0 after the first page is set
     * up.
     */
    private int                  Times      = -1;
    
    
    //--------------------------------------------------------------------------
    /// 函数功能：构造函数
    //--------------------------------------------------------------------------
    private Jxit_cpcl()
    {              
        Port = BluetoothPort.getInstance();       
    }
    
    
    //--------------------------------------------------------------------------
    /// 函数功能：获得实例对象
    //--------------------------------------------------------------------------
    public static Jxit_cpcl getInstance()
    {
        // The first call builds the object. Every later call returns that same object and its
        // port.
        if (instance == null) 
        { 
            instance = new Jxit_cpcl();
        }
        return instance;
    }
    
           
    //--------------------------------------------------------------------------
    /// 函数功能：连接一台新蓝牙打印机
    /// 输入参数：蓝牙的地址MAC
    /// 返回参数：如果与输入打印机连接失败,则返回false
    //--------------------------------------------------------------------------
    public boolean connect(String DeviceAddr)
    {    
        // An open link is closed first, so connecting to a new address replaces the current
        // printer.
        if (Port.isOpen)
        {
            Port.close();
        }
        // The result of open is returned as is. On failure the port stays closed, because the old
        // link was already closed above.
        return (Port.open(DeviceAddr, PortTimeOut));
    }
    
    
    //--------------------------------------------------------------------------
    /// 函数功能：断开已经连接的蓝牙打印机
    /// 输入参数：无
    /// 返回参数：无
    //--------------------------------------------------------------------------
    public void disconnect()
    {         
        // Does nothing when no link is open, so it can be called repeatedly.
        if (Port.isOpen)
        {
            Port.close();
        }
    }
    
    
    //--------------------------------------------------------------------------
    /// 函数功能：判断蓝牙是否已经连接一台打印机
    /// 输入参数：无
    /// 返回参数：true--表示已经连接;false--表示没有
    //--------------------------------------------------------------------------
    public boolean isConnected()
    {         
        return(Port.isOpen);
    }    
   
    
    //--------------------------------------------------------------------------
    /// 函数功能：发送CPCL指令到端口
    /// 输入参数：CPCL指令
    /// 返回参数：true--发送成功;false--发送失败或端口未打开
    //--------------------------------------------------------------------------
    public boolean portSendCmd(String Cmd) 
    {
        boolean     ret = false;
        byte[]      Nbs = null;
        String      NCmd;
        String      newline = "\r\n";
        
        // Chunk size in bytes. Each chunk is preceded by a 1 ms pause.
        int         MaxSplitLen = 10;
        if (Port.isOpen) 
        {
            // CPCL commands are separated by line ends, so callers pass commands without them.
            NCmd = Cmd + newline;
            try 
            {
                // GBK covers the Chinese characters that text() may send. If the encoding is
                // missing, the method returns false before anything is written.
                Nbs = NCmd.getBytes("GBK");
            } 
            catch (UnsupportedEncodingException e) 
            {
                return (ret);
            }
            //---------------------------------------------------------------------
            // 使用分包的方法,进行连续下发大数据量,避免打印机出现问题
            //---------------------------------------------------------------------                 
            int Len = Nbs.length;
            // For example, 23 bytes are written as offsets 0–9, then 10–19, then the final 3 bytes
            // at offset 20.
            while(true)
            {
                try 
                {
                    // If the pause is interrupted, the trace is printed and sending continues.
                    Thread.sleep(1);
                } 
                catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
                if (Len <=MaxSplitLen)
                {            
                    // The last chunk's write result becomes the method's result.
                    return (Port.write(Nbs, Nbs.length-Len, Len)); 
                }
                else
                {
                    // A failed chunk stops the send at once. Chunks already written are not taken
                    // back, so the printer may hold part of a command.
                    if (Port.write(Nbs, Nbs.length-Len, MaxSplitLen)==false)
                    {
                        return false;                        
                    }
                    Len = Len-MaxSplitLen;
                }
            }
        }
        // Reached only when the port is closed, so the result is false.
        return (ret);
    }

    
    //--------------------------------------------------------------------------
    /// 函数功能：新的CPCL页面的开始，即一页结束,一页打印开始
    /// 输入参数：纸张宽度--pageWidth
    ///           纸张高度--pageHeight
    /// 返回参数：无
    //--------------------------------------------------------------------------
    public void pageSetup(int pageWidth, int pageHeight)
    {
        String CPCLCmd;
        Times =  Times + 1;      
        // Page header. The page height is the only variable field and the other values are fixed.
        // It must be sent before any drawing command for the page.
        CPCLCmd = "! 0 200 200 " + String.valueOf(pageHeight) + " 1";
        portSendCmd(CPCLCmd);
        
        // Sets the page width in the same units as the drawing coordinates.
        CPCLCmd = "PAGE-WIDTH " + String.valueOf(pageWidth);
        portSendCmd(CPCLCmd);        
    }
    
    
    //--------------------------------------------------------------------------
    /// 函数功能：结束打印,并进行走纸
    /// 输入参数：无
    /// 返回参数：无
    //--------------------------------------------------------------------------
    public void pagePrint()
    {
        // FORM is sent before PRINT, and PRINT ends the page. Drawing commands sent after this
        // belong to no page until pageSetup runs again.
        String CPCLCmd = "FORM";
       
        portSendCmd(CPCLCmd);
        
        CPCLCmd = "PRINT";
        portSendCmd(CPCLCmd);        
        
    }
    
 
    //-----------------------------------------
    //打印文本字符串
    //-----------------------------------------  
    public void text(int x, int y, String text, int fontSize, int rotate, 
                     boolean bold, boolean reverse, int enlargeX,int enlargeY) 
    {
        int font;
        int size;
        // SETBOLD is sent on every call, so bold from an earlier call does not carry over.
        String CPCLCmd = "SETBOLD " + (bold ? 1 : 0);
        portSendCmd(CPCLCmd);
        
        // Maps fontSize 0–20 to a SETMAG factor pair plus a font and size number. For example,
        // fontSize 9 sends SETMAG 3 2 with font 55 size 0. Any other value falls to the default,
        // which matches case 1.
        switch (fontSize) 
        {
            // Each branch sends its own SETMAG, including 1 1, so an earlier magnification is
            // always reset.
            case 0:
                CPCLCmd = "SETMAG 1 1";
                portSendCmd(CPCLCmd);
                font = 55;
                size = 0; 
                break;
            case 1:
                CPCLCmd = "SETMAG 1 1";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0; 
                break;
            case 2:
                CPCLCmd = "SETMAG 1 1";
                portSendCmd(CPCLCmd);
                font = 4;
                size = 0; 
                break;
            case 3:
                CPCLCmd = "SETMAG 1 1";
                portSendCmd(CPCLCmd);
                font = 4;
                size = 2; 
                break;
            case 4:
                CPCLCmd = "SETMAG 1 1";
                portSendCmd(CPCLCmd);
                font = 24;
                size = 4; 
                break;
            case 5:
                CPCLCmd = "SETMAG 1 1";
                portSendCmd(CPCLCmd);
                font = 24;
                size = 2; 
                break;
            case 6:
                CPCLCmd = "SETMAG 4 4";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0; 
                break;
            case 7:
                CPCLCmd = "SETMAG 2 1";
                portSendCmd(CPCLCmd);
                font = 55;
                size = 0; 
                break;
            case 8:
                CPCLCmd = "SETMAG 2 1";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;
            case 9:
                CPCLCmd = "SETMAG 3 2";
                portSendCmd(CPCLCmd);
                font = 55;
                size = 0;
                break;
            case 10:
                CPCLCmd = "SETMAG 4 2";
                portSendCmd(CPCLCmd);
                font = 55;
                size = 0;
                break;
            case 11:
                CPCLCmd = "SETMAG 3 2";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;
            case 12:
                CPCLCmd = "SETMAG 4 2";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;
            case 13:
                CPCLCmd = "SETMAG 4 3";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;
            case 14:
                CPCLCmd = "SETMAG 1 2";
                portSendCmd(CPCLCmd);
                font = 55;
                size = 0;
                break;
            case 15:
                CPCLCmd = "SETMAG 1 2";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;
            case 16:
                CPCLCmd = "SETMAG 2 3";
                portSendCmd(CPCLCmd);
                font = 55;
                size = 0;
                break;
            case 17:
                CPCLCmd = "SETMAG 2 4";
                portSendCmd(CPCLCmd);
                font = 55;
                size = 0;
                break;
            case 18:
                CPCLCmd = "SETMAG 2 3";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;
            case 19:
                CPCLCmd = "SETMAG 2 4";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;
            case 20:
                CPCLCmd = "SETMAG 3 4";
                portSendCmd(CPCLCmd);
                font = 5;
                size = 0;
                break;    
                
            // Negative values and values above 20 land here.
            default:
                CPCLCmd = "SETMAG 1 1";
                portSendCmd(CPCLCmd);                
                font = 5;
                size = 0;                
                break;
        }
        // Only exactly 90, 180 and 270 pick a rotated command. Any other angle, such as 45 or -90,
        // prints unrotated. reverse selects the TR form of each command.
        switch (rotate) 
        {
            case 90:
                if (reverse)
                {    
                    CPCLCmd = "TR90 " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);    
                }
                else
                {   
                    CPCLCmd = "T90 " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);
                }
                break;
            case 180:
                if (reverse) 
                {                
                    CPCLCmd = "TR180 " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);    
                }
                else 
                {
                    CPCLCmd = "T180 " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);
                }
                break;
            case 270:
                if (reverse) 
                {                
                    CPCLCmd = "TR270 " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);    
                }
                else 
                {
                    CPCLCmd = "T270 " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);
                }
                break;
            default:
                // 正常 当作 0 处理
                if (reverse) 
                {
                    CPCLCmd = "TR " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);    
                }
                else 
                {
                    // For example, text(10, 20, "Hi", 2, 0, false, false, 1, 1) sends SETBOLD 0,
                    // SETMAG 1 1, then TEXT 4 0 10 20 Hi.
                    CPCLCmd = "TEXT " + font +" " + size + " " + x + " " + y + " " + text; 
                    portSendCmd(CPCLCmd);
                }
                break;
        }    
    }
    
    
    //----------------------------------------------------------------------
    // 条形码
    //--------------------------------------------------------------------------
    
    //--------------------------------------------------------------------------
    // int start_x :x轴坐标
    // int start_y :y轴坐标
    // int barType :1:CODE39;其他:CODE128
    // String text :文本信息，或条形码信息
    // int width : 表示为窄单元宽度
    // int height : 条码高度
    //--------------------------------------------------------------------------
    public void barcode1D(int start_x, int start_y, int barType, String text, int width,int height) {

        String CPCLCmd = null;
        // Fixed ratio value, sent in the field after the narrow width.
        int Ratio = 2;
        // Only barType 1 selects CODE39. Any other number, including 0 or negative values, gives
        // CODE128.
        if (barType == 1) // CODE39
        {
            CPCLCmd = "BARCODE 39 " + width + " " + Ratio + " " + height + " " + start_x + " " + start_y + " " + text;
        } 
        else  // 默认为CODE128
        {
            // For example, barcode1D(0, 50, 0, "123", 1, 60) sends BARCODE 128 1 2 60 0 50 123.
            CPCLCmd = "BARCODE 128 " + width + " " + Ratio + " " + height + " " + start_x + " " + start_y + " " + text;
        }
        portSendCmd(CPCLCmd);

    }

    
    //----------------------------------------------------------------------
    // 2维码,即QRCode
    //--------------------------------------------------------------------------
    
    //--------------------------------------------------------------------------
    // x :x轴坐标
    // y :y轴坐标
    // text :条形码信息 
    // version : QR码的版本
    // errLevel : 纠错等级 
    // unit : 单位尺寸宽度/像素 
    //--------------------------------------------------------------------------
    public void QrCode(int x, int y, String text, int version, int errLevel, int unit) {
        String CPCLCmd;
        int model = 2;// 固定设置为2
        
        // errLevel 0..3 is L, M, Q, H; any other value keeps M.
        String level = (errLevel >= 0 && errLevel <= 3) ? "LMQH".substring(errLevel, errLevel + 1) : "M";
        
        // The version is sent as a separate command before the barcode block so that it applies to
        // it.
        CPCLCmd = "SETQRVER " + String.valueOf(version);
        portSendCmd(CPCLCmd);
        
        // The QR block spans three lines: header, data after the level and "A,", then ENDQR.
        // portSendCmd adds the CRLF after ENDQR. The model is always 2.
        CPCLCmd = "BARCODE QR " + x + " " + y + " M " + String.valueOf(model) 
                  + " U " + String.valueOf(unit) + "\r\n" + level + "A," + text + "\r\n" + "ENDQR";
        // For example, QrCode(10, 10, "abc", 3, 2, 6) sends SETQRVER 3, then BARCODE QR 10 10 M 2
        // U 6, QA,abc and ENDQR on three lines.
        portSendCmd(CPCLCmd);

    }

    
    //----------------------------------------------------------------------
    // 画线 
    //--------------------------------------------------------------------------
    
    //--------------------------------------------------------------------------
    // 两点画线,x坐标限制在0到575之间
    // start_x :起点 x坐标
    // start_y :起点 y坐标
    // end_x :终点 x坐标
    // end_y :终点 y坐标
    // lineWidth :线宽
    //--------------------------------------------------------------------------
    public void line(int start_x, int start_y, int end_x, int end_y, int lineWidth) {
        
        // Only x values are clamped. The y values and lineWidth pass through unchanged. For
        // example, start_x 600 becomes 575 and -5 becomes 0.
        if (start_x > 575)
        {
            start_x = 575;
        }
        else if (start_x < 0)
        {
            start_x = 0;
        }
        if (end_x > 575)
        {
            end_x = 575;
        }
        else if (end_x < 0)
        {
            end_x = 0;
        }         
        
        
        // Coordinates are sent in start-then-end order with no swapping, so a line may run right
        // to left.
        String CPCLCmd = "LINE " + start_x + " " + start_y + " " + end_x + " " + end_y + " " + lineWidth;
        portSendCmd(CPCLCmd);

    }

    //----------------------------------------------------------------------
    //  画矩形
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    // 长方形,x坐标限制在0到575之间
    // left :左上 x坐标
    // top :左上 y坐标
    // right :右下 x坐标
    // buttom :右下 y坐标
    // lineWidth :线宽
    //--------------------------------------------------------------------------
    public void box(int left, int top, int right, int buttom, int lineWidth) {
        
        // As in line(), only left and right are clamped, and top and buttom pass through.
        if (left > 575)
        {
            left = 575;
        }
        else if (left < 0)
        {
            left = 0;
        }
        if (right > 575)
        {
            right = 575;
        }
        else if (right < 0)
        {
            right = 0;
        }            
        
        // A left greater than right is sent as given. The corners are not reordered.
        String CPCLCmd = "BOX " + left + " " + top + " " + right + " " + buttom + " " + lineWidth;
        portSendCmd(CPCLCmd);

    }
    
    
    //---------------------------------------------------------------------
    // 图片打印,只有不透明的纯黑像素才会被打印
    //--------------------------------------------------------------------------
    public void image(int start_x, int start_y, Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        // Row width in bytes, rounded up. A 10-pixel width gives (9)/8+1 = 2 bytes, so each row is
        // padded to whole bytes.
        int bitmapByteWidth = (bitmapWidth - 1) / 8 + 1;
        int bitmapHeight = bitmap.getHeight();
        
        // The sizes are logged under separate tags before the data is built.
        Log.i("BitmapWidth", String.valueOf(bitmapWidth)); 
        Log.i("BitmapHeight", String.valueOf(bitmapHeight));
        Log.i("BitmapByteWidth", String.valueOf(bitmapByteWidth));        

        // New Java arrays start zeroed, so every pixel not set below stays a blank 0 bit.
        byte[] DataByte = new byte[bitmapByteWidth * bitmapHeight];

        int x;
        int y;

        for (y = 0; y < bitmapHeight; y++) {
            for (x = 0; x < bitmapWidth; x++) 
            {
                // Exact comparison with opaque black. Dark grey or partly transparent black leaves
                // its bit clear.
                if (bitmap.getPixel(x, y) == 0xFF000000) 
                {
                    // Bits are packed most significant first. For x = 10 in a 2-byte row, the bit
                    // goes to byte y*2+1 with mask 0x80>>2 = 0x20.
                    DataByte[y * bitmapByteWidth + x / 8] |= 0x80 >> (x % 8);
                }
            }
        }

        // Two hex characters per byte, so the command grows by twice the bitmap byte count.
        String data = bytes2HexString(DataByte);
        // EG takes width in bytes, height in rows, position, then the hex data on the same command
        // line.
        String CPCLCmd = "EG " + bitmapByteWidth + " " + bitmapHeight 
                         + " " + start_x + " " + start_y + " " + data;

        portSendCmd(CPCLCmd);

    }

    
    //--------------------------------------------------------------------------
    /// 函数功能：将bytes[]转为十六进制显示的字符串
    /// 输入参数：字节数组
    /// 返回参数：十六进制字符串
    //--------------------------------------------------------------------------
    private String bytes2HexString(byte[] bytes) 
    {
        // Builds lowercase hex by repeated string concatenation. An empty array gives an empty
        // string.
        String result = "";
        String hex = "";
        for (int i = 0; i < bytes.length; i++) 
        {
            // Masking with 0xFF stops sign extension, so (byte)0x80 gives "80" instead of
            // "ffffff80".
            hex = Integer.toHexString(bytes[i] & 0xFF);
            // Values below 16 give one digit and are padded, so 0x0A becomes "0a" and each byte
            // stays two characters.
            if (hex.length() == 1) 
            {
                hex = '0' + hex;
            }
            result += hex;
        }
        return result;
    }

    
    //--------------------------------------------------------------------------
    /// 函数功能：获得打印机的工作状态
    /// 输入参数：无
    /// 返回参数：-1--端口未打开或查询失败
    ///            0--工作状态正常
    ///            1--盖子被打开
    ///            2--机器缺纸
    ///            3--机器是忙
    //--------------------------------------------------------------------------
    public int getPrinterState()
    {
        // Stays -1 when the port is closed, the write fails or the read fails.
        int State = -1;            
        if (Port.isOpen)
        {
            byte[]     Cmd = new byte[3];
            byte[]     Rep = new byte[2];
            // Emptying the buffer before the query means the two bytes read below come from this
            // reply.
            Port.flushReadBuffer(); /* 清除接收缓存,否则读出来的数据是混乱 */
            Cmd[0] = 0x10;  // 查询打印机状态的命令
            Cmd[1] = 0x04;
            Cmd[2] = 0x05;
            if (Port.write(Cmd, 0, 3))
            {
                // Waits up to 3000 for two bytes. Only Rep[0] is examined after that.
                if (Port.read(Rep, 2, 3000))
                {                    
                    // The checks run in a fixed priority: cover, then paper, then busy. If several
                    // bits are set the first wins, so Rep[0] = 0x11 gives 1.
                    if ((Rep[0] & 0x10) != 0x00)
                    {
                        //盖子被打开
                        State = 1;
                    }
                    else if ((Rep[0] & 0x01) != 0x00)
                    {
                        //机器缺纸
                        State = 2;
                    }                
                    else if ((Rep[0] & 0x08) != 0x00)
                    {
                        //机器是忙
                        State = 3;
                    }
                    else
                    {                
                        // Reached when none of 0x10, 0x01 and 0x08 is set. Other bits are ignored,
                        // so Rep[0] = 0x02 also gives 0.
                        State = 0;
                    }                  
                }                
            }            
        }
        return(State);        
    }
}
