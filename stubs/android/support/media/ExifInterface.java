// A stand-in for the support library's ExifInterface (com.android.support:exifinterface, not served here), with which Picasso reads file images: it hands on to androidx's ExifInterface.
package android.support.media;

import java.io.IOException;

/** The Exif tags of an image file, as androidx.exifinterface reads them. */
public class ExifInterface {

    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
