/*
 * Downloads an image from a URL on a background AsyncTask, shrinks it, and places a centered block
 * of text above it on a new white bitmap, handing the result to an OnSuccessInterface.
 * Async_Bitmap does the network read and decoding. Back on the main thread, it passes a decoded
 * image to an AsyncBitmapResponse, whose code in ProcessingBitmap does the drawing. When the
 * download or decoding yields nothing, or the text is null, a toast with msgNoImage is shown and
 * the success callback is not called.
 */
package com.tortevio.diarays.Utility.Custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.fragment.app.FragmentActivity;

import com.diarays.app.R;
import com.tortevio.diarays.Utility.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class ImageWithText {

    public static void ProcessingBitmap(final Activity activity, String Url, final String strData, final OnSuccessInterface onSuccessInterface) {
        // A one-element array lets the anonymous callback assign the final bitmap from inside its
        // body.
        final Bitmap[] newBitmap = {null};
        final Utils utils = new Utils();
        try {
            // The callback below runs later on the main thread, outside this try, so the catch
            // covers only creating and starting the task.
            Async_Bitmap async_bitmap = new Async_Bitmap(activity, Url, new AsyncBitmapResponse() {
                @Override
                public void onPostExecute(Bitmap myBitmap) {

                    final int width = myBitmap.getWidth();
                    final int height = myBitmap.getHeight();

                    // Cap each side at 400 px only when a third of it exceeds 400
                    int targetWidth = (width / 3) > 400 ? 400 : width;
                    // If a third of a side is 400 px or less the side stays full size, e.g. 900 px
                    // stays 900 and 1500 px becomes 400; the smaller of the two scales then applies
                    // to both sides, so the image keeps its aspect ratio.
                    int targetHeight = (height / 3) > 400 ? 400 : height;


                    float scaleWidth = ((float) targetWidth) / width;
                    float scaleHeight = ((float) targetHeight) / height;

                    Matrix matrix = new Matrix();

                    // With the smaller factor used for both axes, a 3000 x 1500 image gives
                    // 400/3000 ≈ 0.13 and 400/1500 ≈ 0.27, so both sides scale by 0.13 to 400 x
                    // 200.
                    matrix.postScale(Math.min(scaleWidth, scaleHeight), Math.min(scaleWidth, scaleHeight));

                    // createBitmap applies the matrix to the whole source, so the result has the
                    // scaled size; the false flag skips filtering.
                    Bitmap resizedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, width,
                            height, matrix, false);


                    if (strData != null) {

                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                        paint.setColor(activity.getResources().getColor(R.color.colorPrimary));
                        paint.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.DP_10dp));
                        paint.setStyle(Paint.Style.FILL);
                        Rect rect = new Rect();
                        // The bounds are measured in pixels relative to the baseline, and they
                        // feed both the height calculation and the left offset of the text.
                        paint.getTextBounds(strData, 0, strData.length(), rect);


                        TextPaint textPaint = new TextPaint();
                        textPaint.setAntiAlias(true);
                        textPaint.setColor(activity.getResources().getColor(R.color.colorPrimary));
                        textPaint.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.DP_10dp));


                        // Only explicit line breaks are counted, e.g. two lines for "Name\nValue".
                        int countLine = getCountLines(strData);
                        int textHeight = rect.top + rect.height();
                        int bitmapHeight = resizedBitmap.getHeight();
                        // Room per line is text height plus 50 px, on top of the image; 100 px
                        // more is added to that top band.
                        int fLength = (textHeight * countLine) + (countLine * 50) + bitmapHeight;
                        int bitmapWidth = resizedBitmap.getWidth();
                        // Worked sizes: two lines, a textHeight of 5 and an image 200 px tall give
                        // fLength 10 + 100 + 200 = 310. That makes a bitmap 410 px tall, with the
                        // image drawn from y = 210.
                        newBitmap[0] = Bitmap.createBitmap(bitmapWidth, fLength + 100, resizedBitmap.getConfig());


                        Canvas canvas = new Canvas(newBitmap[0]);

                        canvas.drawColor(Color.WHITE);
                        // The image is drawn at the bottom, below the 100 px band and the room for
                        // every line of the text.
                        canvas.drawBitmap(resizedBitmap, 0, fLength + 100 - bitmapHeight, null);
                        // The layout wraps the text to the full bitmap width and centers each
                        // line. A spacing multiplier of 1.0 and extra spacing of 0 keep the font's
                        // normal line height.
                        StaticLayout mTextLayout = new StaticLayout(strData, textPaint,
                                canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                                1.0f, 0.0f, false);

                        // Saving and restoring the canvas confines the translation to the text
                        // drawing.
                        canvas.save();
                        // The text starts 30 px from the top, inside the band above the image.
                        canvas.translate(rect.left, 30);

                        mTextLayout.draw(canvas);
                        canvas.restore();
                        // The callback receives the composed bitmap on the main thread.
                        onSuccessInterface.OnBitmapConvert(newBitmap[0]);

                    } else {
                        utils.toastView(activity, activity.getResources().getString(R.string.msgNoImage));

                    }


                }
            });
            async_bitmap.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The alternation matches \r\n as one break, so "a\r\nb" counts two lines. split drops
     * trailing empty strings, so "a\n" counts one, and an empty string still counts one.
     */
    private static int getCountLines(String strData) {
        String lines[] = strData.split("\r\n|\r|\n");
        return lines.length;
    }

    public static void ProcessingBitmap(FragmentActivity activity, String Url, final String strData, OnSuccessInterface onSuccess, OnFailureInterface onFailureInterface) {
    }


    public interface AsyncBitmapResponse {
        void onPostExecute(Bitmap myBitmap);
    }


    public interface OnSuccessInterface {
        void OnBitmapConvert(Bitmap newBitmap);
    }

    public interface OnFailureInterface {
        void onFailureInterface();
    }

    /**
     * Downloads and decodes one image. Any arguments passed to execute are ignored; the URL given
     * to the constructor is used instead.
     */
    static class Async_Bitmap extends AsyncTask<String, Void, Bitmap> {
        private String Url;
        private Bitmap myBitmap;
        private Utils utils = new Utils();
        private AsyncBitmapResponse asyncBitmapResponse;
        private Activity activity;

        public Async_Bitmap(Activity activity, String Url, AsyncBitmapResponse asyncBitmapResponse) {
            this.activity = activity;
            this.Url = Url;
            this.asyncBitmapResponse = asyncBitmapResponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                URL url = new URL(Url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // decodeStream yields null for data it cannot decode, and that null is later
                // handled the same as a failed download.
                myBitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                return myBitmap;
            } catch (Exception e) {

                // Any exception, from a malformed URL to a network error, also leaves null.
                myBitmap = null;
                return null;
            }


        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // The field set in doInBackground holds the same value as the parameter. A null value
            // shows the toast and skips the response callback.
            if (myBitmap != null) {
                asyncBitmapResponse.onPostExecute(myBitmap);
            } else {
                utils.toastView(activity, activity.getResources().getString(R.string.msgNoImage));
            }

        }
    }
}
