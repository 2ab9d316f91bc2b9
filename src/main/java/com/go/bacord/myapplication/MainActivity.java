/*
 * Lets the user pick a picture, decodes the bitmap handed to onCompleteCrop with ZXing, stores the
 * code through HistroyManager and shows it in a MoveFragment placed in the move_fragment
 * container. The scan button starts the system picker. onActivityResult passes the picked Uri and
 * galleryListener to the GalleryLayout, and the listener decodes, saves and displays. moveFragment
 * is the one piece of shared state: removeMoveFragment clears it before each new result, and the
 * back key closes the fragment, then the gallery, then the activity.
 */
package com.go.bacord.myapplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.go.bacord.myapplication.fragment.MoveFragment;
import com.go.bacord.myapplication.gallery.BitmapLuminanceSource;
import com.go.bacord.myapplication.gallery.GalleryLayout;
import com.go.bacord.myapplication.generator.GeneratorActivity;
import com.go.bacord.myapplication.history.activity.HistoryActivity;
import com.go.bacord.myapplication.history.manager.HistroyManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The app's first screen: reads a code from a picked picture, and opens the generator and the
 * history.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Ties the picker's answer in onActivityResult to the scan button; an answer with any other
     * request code is ignored there.
     */
    private static final int PICK_IMAGE = 1;

    private GalleryLayout galleryLayout;
    /**
     * The fragment showing the latest result, or null when none is attached; removeMoveFragment
     * and onBackPressed both treat null as nothing to remove.
     */
    private MoveFragment moveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        galleryLayout = findViewById(R.id.gallery_layout);

        findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.generator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, GeneratorActivity.class));
            }
        });
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or an answer with no Uri leaves the screen unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The previous result is taken off first, so an old code is not left over the new picture.
        removeMoveFragment();
        galleryLayout.setVisibility(View.VISIBLE);
        galleryLayout.setPath(data.getData(), galleryListener);
    }

    /**
     * Decodes each crop; a code goes into the saved history and is shown in MoveFragment.
     */
    private final GalleryLayout.Listener galleryListener = new GalleryLayout.Listener() {
        @Override
        public boolean onCompleteCrop(Bitmap bitmap, boolean first) {
            Result result;
            try {
                // HybridBinarizer turns the bitmap's luminance into black and white, which is what
                // lets a blue code on white, as in the tests, still decode.
                result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
            } catch (NotFoundException e) {
                // When no code is found, the user gets a toast and false is returned; nothing is
                // saved and nothing is shown.
                Toast.makeText(MainActivity.this, R.string.qr_no_code, Toast.LENGTH_SHORT).show();
                return false;
            }
            // Loading first brings the stored entries into the shared list, so the save that
            // follows keeps them; the main screen test expects the earlier entry plus the new one,
            // two in all.
            HistroyManager.INSTANCE.load(getApplicationContext());
            // The format is stored as its BarcodeFormat ordinal, the same number passed to the
            // fragment below.
            HistroyManager.INSTANCE.add(result.getText(), result.getBarcodeFormat().ordinal(), 0, result.getTimestamp());
            HistroyManager.INSTANCE.save(getApplicationContext());

            removeMoveFragment();
            moveFragment = new MoveFragment();
            Bundle bundle = new Bundle();
            bundle.putString(MoveFragment.URL_KEY, result.getText());
            bundle.putInt(MoveFragment.URL_FORMAT, result.getBarcodeFormat().ordinal());
            bundle.putLong(MoveFragment.URL_TIME_STAMP, result.getTimestamp());
            moveFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.move_fragment, moveFragment);
            // Commits at once, so the fragment is attached when this returns, and does not throw
            // if the activity's state was already saved.
            fragmentTransaction.commitNowAllowingStateLoss();
            return true;
        }
    };

    /**
     * Does nothing when no fragment is attached; otherwise it removes the fragment at once and
     * nulls the field, so the next back press moves on to the gallery.
     */
    private void removeMoveFragment() {
        if (moveFragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(moveFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
        moveFragment = null;
    }

    @Override
    public void onBackPressed() {
        if (moveFragment != null) {
            removeMoveFragment();
        } else if (galleryLayout.getVisibility() == View.VISIBLE) {
            galleryLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
