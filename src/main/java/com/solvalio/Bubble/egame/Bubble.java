/*
 * Runs the cocos2d-x game as an activity and gives native code static entry points for quitting,
 * file output and paid-item purchases. onCreate places the activity in the static ctx, which the
 * exit dialog, exitGame and the payment handler all need, so those calls are valid only after
 * onCreate has run. Buying item N goes through payOffLineN, then payCode, which queues the alias
 * from AliasCode on jniHandler. The handler shows a toast and starts EgamePay.pay, and the
 * listener's three outcomes return to native code through payCallBack as 1 for success and 0
 * otherwise.
 */
package com.solvalio.Bubble.egame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Bubble extends Cocos2dxActivity {
    static {
        // Runs once, when the class is initialized, so the native library is loaded before
        // payCallBack can be invoked.
        System.loadLibrary("cocos2dcpp");
    }

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static String cpProductName;
    /**
     * Null until onCreate assigns it; dialog, exit and payment code reached before then throws
     * NullPointerException.
     */
    private static Cocos2dxActivity ctx = null;

    /**
     * Native method that receives the purchase result: 1 on success, 0 on failure or cancellation.
     */
    private static native void payCallBack(int iAlias);
    /**
     * Looked up by payCode with a zero-based index, so payOffLine1 passes 0 for "TOOL1" and
     * payOffLine8 passes 7 for "TOOL8"; an index of 8 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] AliasCode = {"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6","TOOL7","TOOL8"};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        EgamePay.init(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Besides the stencil buffer, the config asks for 5-6-5 RGB colour, no alpha channel and a
        // 16-bit depth buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // request an 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    public static void exitGame(){
        ctx.finish();
        // finish ends only the activity; System.exit(0) ends the whole process as well.
        System.exit(0);
    }

    public static void showExitDialog() {
        // The dialog must be created and shown on the UI thread, while callers from native code
        // may be on another thread, so this runnable is handed to runOnUiThread.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder dlg = new AlertDialog.Builder(ctx);
                dlg.setTitle("系统提示");
                dlg.setMessage("确定要退出吗");
                dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirming exits the app immediately through exitGame.
                        exitGame();
                    }
                });
                // An empty listener: cancelling only closes the dialog, and the game keeps
                // running.
                dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                dlg.show();
            }
        };

        ctx.runOnUiThread(run);

    }


    public static void fapiCreateFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            // Creates just one directory level, so a missing parent makes mkdir return false, and
            // that result is ignored.
            folder.mkdir();
        }
    }

    /**
     * Writes the first len bytes of buffer to path, appending when append is true and overwriting
     * when false; for example, len 4 with append false leaves a 4-byte file.
     */
    public static void fapiWriteFile(String path, byte[] buffer, int len, boolean append) {
        Log.d("cocos2dx fapi file ", path);
        try {
            File file = new File(path);

            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outstream = new FileOutputStream(file, append);
            try {
                outstream.write(buffer, 0, len);
            } finally {
                // Closing happens in finally so the file handle is released even if write throws;
                // the exception is then printed by the outer catch.
                outstream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that initializes the class; obj holds the alias string queued by payCode.
     */
    private static Handler jniHandler = new Handler() {
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            Toast.makeText(ctx, "道具别名："+str, Toast.LENGTH_SHORT).show();
            HashMap<String, String> payParams = new HashMap<String, String>();
            payParams.put("toolsAlias", str);// 付费道具的别名
            // The listener's three methods are the only route back to native code: success reports
            // 1, and failure or cancel report 0 and show a toast.
            EgamePay.pay(ctx, payParams, new EgamePayListener() {
                @Override
                public void paySuccess(Map<String, String> extendInfo) {
                    payCallBack(1);
                }

                @Override
                public void payFailed(Map<String, String> extendInfo, int error) {
                    payCallBack(0);
                    // The toast includes the SDK's numeric error code.
                    Toast.makeText(ctx, "支付失败："+error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void payCancel(Map<String, String> extendInfo) {
                    payCallBack(0);
                    Toast.makeText(ctx, "支付已取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    public static void payOffLine1()
    {
        // Logs a debug line before queuing index 0; the other payOffLine methods only queue their
        // index.
        Log.d("payOffLine1", "123");


        payCode(0);
    }

    public static void payOffLine2()
    {
        payCode(1);
    }
    public static void payOffLine3()
    {
        payCode(2);
    }
    public static void payOffLine4()
    {
        payCode(3);
    }
    public static void payOffLine5()
    {
        payCode(4);
    }
    public static void payOffLine6()
    {
        payCode(5);
    }
    public static void payOffLine7()
    {
        payCode(6);
    }
    public static void payOffLine8()
    {
        payCode(7);
    }
    public static void payCode(int n)
    {
        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.obj = AliasCode[n];
        // Queuing through the handler moves the purchase off the caller's thread onto the
        // handler's looper.
        jniHandler.sendMessage(msg);
    }
    public static void payCodeCallback(String pCode)
    {
        // Compares against only AliasCode[0] and AliasCode[1], sending 0 and 1; every other alias
        // is ignored, and a null pCode throws NullPointerException.
        if(pCode.equals(AliasCode[0]))
            payCallBack(0);
        else if(pCode.equals(AliasCode[1]))
            payCallBack(1);
    }
}
