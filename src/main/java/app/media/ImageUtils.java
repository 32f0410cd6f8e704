package app.media;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import app.support.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Scaling, EXIF rotation, gallery insert and Uri-to-path helpers.
 */
public class ImageUtils {

    /**
     * Calculates and returns the sample size for sub-sampling of the image. Sub-sampling will be
     * done to scale down the image and load it in the memory, without getting OutOfMemory Exception.
     * @param curOptions Options that has the image size attributes.
     * @param targetWidth Calculated or known required width.
     * @param targetHeight Calculated or known required height.
     * @return The calculated sample size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options curOptions, int targetWidth, int targetHeight)
    {
        final int imageHeight = curOptions.outHeight;
        final int imageWidth = curOptions.outWidth;
        int inSampleSize = 1;

        if(imageHeight > targetHeight || imageWidth > targetWidth)
        {
            // E.g. 4000x3000 with target 1024x768: 3000/768 rounds to 4 and 4000/1024 rounds to 4.
            // 12,000,000/16 = 750,000 pixels is under the limit of 1,572,864, so the size stays 4.
            inSampleSize = Math.round((float)imageHeight / (float)targetHeight);

            //Getting the min sample size to keep the image dimensions clearer
            final int widthInSampleSize  = Math.round((float)imageWidth  / (float)targetWidth);
            // Keeps the smaller ratio so neither decoded side is shrunk more than the other needs.
            inSampleSize = inSampleSize < widthInSampleSize  ?  inSampleSize : widthInSampleSize;

            // In case the image has a strange aspect ratio the total pixels might still
            // end up being too large to fit into the memory, so the sample size is increased further.
            final float totalPixels  = imageWidth * imageHeight;

            // Anything more than 2x the requested pixels we'll sample down further
            final float inSampleSizeLimit = targetWidth * targetHeight * 2;

            // Terminates because inSampleSize grows each pass and the quotient shrinks.
            while ((totalPixels / (inSampleSize * inSampleSize)) > inSampleSizeLimit)
            {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes an image, scales it to reduce memory consumption and rotates it according to its EXIF orientation.
     * @param pFilePath It is the path of the file on the storage of the device.
     * @return A scaled bitmap of the image.
     */
    public static Bitmap decodeScaledFile(String pFilePath)
    {
        int MAX_WIDTH_CONST  = 1024;
        int MAX_HEIGHT_CONST = 768;
        Bitmap loadedImage = null;
        Matrix scaleMatrix = new Matrix();

        BitmapFactory.Options curOptions = new BitmapFactory.Options();
        // The first pass only fills outWidth/outHeight, without allocating pixels.
        curOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pFilePath, curOptions);

        int outHeight = curOptions.outHeight;
        int outWidth  = curOptions.outWidth;
        int targetWidth  = outWidth;
        int targetHeight = outHeight;
        float imgRatio = ((float)outWidth / (float)outHeight);

        // Fit the image into 1024x768 keeping its aspect ratio
        if(outHeight > MAX_HEIGHT_CONST || outWidth  > MAX_WIDTH_CONST)
        {
            // Narrower than 4:3, fit the height.
            if(imgRatio < (4.0f/3.0f))
            {
                // E.g. 3000x4000 (ratio 0.75): width = 768/4000*3000 = 576, height 768.
                targetWidth   = (int)((MAX_HEIGHT_CONST / ((float)outHeight)) * outWidth);
                targetHeight  = MAX_HEIGHT_CONST;
            }
            // Wider than 4:3, fit the width.
            else if(imgRatio > (4.0f/3.0f))
            {
                // E.g. 4000x2000 (ratio 2): height = 1024/4000*2000 = 512, width 1024.
                targetHeight = (int)((MAX_WIDTH_CONST / ((float)outWidth)) * outHeight);
                targetWidth  = MAX_WIDTH_CONST;
            }
            // Exactly 4:3.
            else
            {
                targetHeight = MAX_HEIGHT_CONST;
                targetWidth  = MAX_WIDTH_CONST;
            }
        }

        // Sampling is sized against the fitted target, not the 1024x768 box.
        curOptions.inSampleSize = calculateInSampleSize(curOptions, targetWidth, targetHeight);

        // Decode Image
        curOptions.inJustDecodeBounds = false;
        curOptions.inDither = false;  /*Disable Dithering mode*/
        curOptions.inPurgeable = true;  /*Tell to gc that whether it needs free memory, the Bitmap can be cleared*/
        curOptions.inInputShareable = true;  /*Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future*/
        curOptions.inTempStorage = new byte[16*1024];

        Bitmap reSizeBitmap = null;
        try
        {
            reSizeBitmap = BitmapFactory.decodeFile(pFilePath, curOptions);
        }
        catch(OutOfMemoryError OOMex)
        {
            OOMex.printStackTrace();
        }

        // Create Resized bitmap
        try
        {
            loadedImage = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }
        catch(OutOfMemoryError errorMemory)
        {
            errorMemory.printStackTrace();
            loadedImage = null;
        }

        // After a full decode, outWidth/outHeight hold the sampled bitmap's size. E.g. 4000x3000
        // sampled by 4 gives 1000x750, so ratiox = 1024/1000 = 1.024.
        float ratiox = targetWidth / (float) curOptions.outWidth;
        float ratioy = targetHeight / (float) curOptions.outHeight;
        float middleX = targetWidth / 2.0f;
        float middleY = targetHeight / 2.0f;
        // Scaling pivots on the canvas centre, and the bitmap is drawn centred below, so the
        // scaled image covers the target canvas.
        scaleMatrix.setScale(ratiox, ratioy, middleX, middleY);

        Canvas canvas = new Canvas(loadedImage);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(reSizeBitmap, middleX - reSizeBitmap.getWidth() / 2, middleY - reSizeBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        try
        {
            ExifInterface exif = new ExifInterface(pFilePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            // EXIF orientations 6, 3 and 8 call for 90, 180 and 270 degree clockwise rotation.
            // Every other value leaves the matrix as identity.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                matrix.postRotate(270);
            }
            // A 90 or 270 rotation swaps the sides, e.g. 1024x768 becomes 768x1024. If EXIF cannot
            // be read, the unrotated bitmap is kept.
            loadedImage = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true); // rotating loadedImage
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The result passes through a quality-100 JPEG round trip, so the returned bitmap is
        // whatever a JPEG decode yields.
        loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();

        return BitmapFactory.decodeByteArray(byteArray , 0, byteArray.length);
    }

    /**
     * This method stores the bitmap in the device's image gallery and returns its Uri.
     */
    public static Uri saveToGallery(Context appContext, Bitmap imageBitmap)
    {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        return Uri.parse(MediaStore.Images.Media.insertImage(appContext.getContentResolver(), imageBitmap,     "Title_" + AppHelper.getCurrentDateTime(), null));
    }


    /**
     * This method returns the real path from the Uri returned from any activity.
     * @param contentUri this is the returned url from the activity
     * @return real path of the selected file
     */
    public static String getRealPathFromUri(Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Uses the activity held by AppHelper. Only the first row's DATA column is read. A
            // missing column throws IllegalArgumentException to the caller, and the finally block
            // still closes the cursor.
            cursor = AppHelper.peekInstance().activity.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
}
