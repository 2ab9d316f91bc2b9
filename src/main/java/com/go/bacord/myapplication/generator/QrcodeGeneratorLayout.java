/*
 * Shows a QR code for a given string and, on a button press, saves it as a PNG in a qrcode folder
 * under DCIM. setResultText must run first. It encodes the text into qrBitmap and records the
 * activity. The click handler does nothing while qrBitmap is null. Otherwise the click calls
 * saveImage, then notifies the listener and hides this layout.
 */
package com.go.bacord.myapplication.generator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.go.bacord.myapplication.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

public class QrcodeGeneratorLayout extends GeneratorLayout {

    public QrcodeGeneratorLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors run init, so the layout is inflated and the button is wired whether the
     * view is built in code or from XML.
     */
    public QrcodeGeneratorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Holds the last encoded code. It is null before the first setResultText call and after an
     * encode failure, and while it is null saving is disabled.
     */
    private Bitmap qrBitmap;
    private Listener listener;
    /**
     * saveImage reads its resources and shows its toast through this. It is set in setResultText,
     * the only place qrBitmap becomes non-null, so the click path always has it.
     */
    private Activity activity;
    public void setListener(Listener listener){
        this.listener = listener;
    }
    public interface Listener{
        void onGenerate();
    }

    private void init(){
        View mainLayout = inflate(getContext(), R.layout.generator_qrcode, null);
        addView(mainLayout);

        findViewById(R.id.generator_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing to save, the listener is not called and the layout stays visible.
                if(qrBitmap == null){
                    return;
                }

                // The millisecond time keeps names apart, so two saves a millisecond or more apart
                // get different files.
                String imageName = "qrcode_"+Long.toString(Calendar.getInstance().getTimeInMillis());

                saveImage(qrBitmap, imageName);
                if(listener != null){
                    listener.onGenerate();
                }
                // The listener call and hiding happen whatever saveImage returns, including when a
                // file of that name already existed.
                setVisibility(View.GONE);
            }
        });
    }



    public void setResultText(String result, Activity activity){
        this.activity = activity;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        ImageView qrImageView = findViewById(R.id.qrcode_imageview);
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The hint makes the writer encode the text as UTF-8 bytes, so non-ASCII input such as
            // Korean survives scanning.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // If encoding throws, the old code is cleared so that it is neither shown nor saved.
            BitMatrix bitMatrix = multiFormatWriter.encode(result,
                    BarcodeFormat.QR_CODE, 300, 300, hints);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            qrBitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (Exception e) {
            qrBitmap = null;
        }
        // After a failed encode, qrBitmap is null here, which clears the image view.
        qrImageView.setImageBitmap(qrBitmap);
    }


    /**
     * 이미지를 PNG파일로 외부 저장소에 저장
     * @param image : 저장할 이미지
     * @param name : 저장할 파일이름
     */
    public boolean saveImage(Bitmap image, String name) {

        //파일 경로 및 이름 설정
        String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()+"/qrcode";

        // mkdir creates only the qrcode folder itself, not any missing parent folders.
        File directory = new File(extStorageDirectory);
        if(!directory.exists())
            directory.mkdir();

        String fileName = name + ".png";

        File file = new File(extStorageDirectory, fileName);

        FileOutputStream fOut = null;
        try {

            try {
                // createNewFile returns false when the name is taken, so an existing file is never
                // overwritten. fOut is still null at that point, so the finally block has nothing
                // to close.
                if (!file.createNewFile()) {

                    Log.d("TEST_LOG","같은 이름의 파일 존재:"+name);

                    return false;
                }
                fOut = new FileOutputStream(file);

                // The image is scaled to 300x300, the size setResultText encodes at, so a bitmap
                // from there keeps its size.
                Bitmap bitmap = Bitmap.createScaledBitmap(image, 300, 300, true);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                // The scan registers the new file so gallery apps can list it. The callback is
                // empty, so the scan result is not used.
                MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

                // The message shows the folder and the base name without the .png suffix.
                String msg = activity.getResources().getString(R.string.save)+" : /qrcode/"+name;
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                return true;

            } catch (FileNotFoundException e) {
                Log.d("TEST_LOG","파일을 찾을 수 없음");
            } catch (IOException e) {
                Log.d("TEST_LOG","IO 에러");
                e.printStackTrace();
            }

        } finally {
            // This runs on every exit from the try, including both returns, so an opened stream is
            // always closed.
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This is reached only when creating or writing the file threw an IOException.
        return false;
    }

}
