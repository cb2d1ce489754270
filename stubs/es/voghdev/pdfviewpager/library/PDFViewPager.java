// Stand-in for PdfViewPager (es.voghdev.pdfviewpager), which no registry serves; written from the app's calls.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

/**
 * Stand-in for PdfViewPager (not served by any registry): a ViewPager whose adapter shows the
 * pages of a local PDF file, rendered by android.graphics.pdf.PdfRenderer at screen width into
 * ImageViews. Where PdfRenderer cannot open it, the pages counted in the file are shown blank; a
 * file that cannot be read gives no pages.
 */
public class PDFViewPager extends ViewPager {

    private final File file;

    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        file = new File(pdfPath);
        int count = 0;
        try (PdfRenderer renderer = open()) {
            count = renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            // no renderer here (e.g. a JVM test run): the pages of the file's page tree, left blank
            count = countPages(file);
        }
        setAdapter(new PdfPagerAdapter(count));
    }

    /** The page objects ("/Type /Page") of a PDF file; 0 when it cannot be read. */
    static int countPages(File file) {
        try {
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
            int n = 0;
            while (m.find()) {
                n++;
            }
            return n;
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    /** Opened per use, so the pager holds no file open while it is off screen. */
    private PdfRenderer open() throws java.io.IOException {
        return new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    private class PdfPagerAdapter extends PagerAdapter {
        private final int count;

        PdfPagerAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            try (PdfRenderer renderer = open(); PdfRenderer.Page page = renderer.openPage(position)) {
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                imageView.setImageBitmap(bitmap);
            } catch (Exception | LinkageError e) {
                // the page stays blank
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).getBitmap().recycle();
            }
        }
    }
}
