/*
 * Opens the system document picker for an image through a headless fragment attached to the
 * activity. On a successful result it keeps read access to the picked URI, loads it as the header
 * image and refreshes the image list. The fragment is looked up by tag first, so repeated taps
 * reuse one instance instead of stacking new ones.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * "Custom": the user picks an image of their own with the system picker; it becomes the theme's
 * header image like a preset one.
 */
public final class CustomClickListener implements View.OnClickListener {
    private static final String TAG = "theme_image_picker";
    private final ThemeImageActivity activity;

    public CustomClickListener(ThemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FragmentManager manager = activity.getSupportFragmentManager();
        PickerFragment picker = (PickerFragment) manager.findFragmentByTag(TAG);
        if (picker == null) {
            picker = new PickerFragment();
            // commitNow attaches the fragment synchronously, so pick can start an activity from it
            // on the very next line.
            manager.beginTransaction().add(picker, TAG).commitNow();
        }
        picker.pick();
    }

    /**
     * Starts the picker and takes its answer; as a fragment it gets the answer also when the screen
     * was re-created meanwhile.
     */
    public static final class PickerFragment extends Fragment {
        /**
         * onActivityResult checks this code so that it ignores answers meant for other requests.
         */
        private static final int REQUEST_IMAGE = 1;

        void pick() {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), REQUEST_IMAGE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick, a result for another request code, or a result without data
            // changes nothing.
            if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            Uri image = data.getData();
            // The picked document stays readable after a restart.
            requireContext().getContentResolver().takePersistableUriPermission(image, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The fragment's current host is used rather than the listener's activity, since that
            // activity may have been replaced while the picker was open.
            ThemeImageActivity screen = (ThemeImageActivity) requireActivity();
            ThemeImageActivity.loadHeadImage(screen, image.toString());
            ThemeImageActivity.refreshThemeImages(screen);
        }
    }
}
