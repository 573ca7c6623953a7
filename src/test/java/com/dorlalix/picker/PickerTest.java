/*
 * Drives the picked-images grid of ImagePickerActivity through PickerScreen, with three photos in
 * the media store and a signed-in user. openPicker taps the trailing add tile and one dialog
 * choice. Each test then builds the started ImageGridActivity, ImagePreviewDelActivity or camera
 * flow itself and passes results back with returnResult, because Robolectric starts no activity on
 * its own. After each round trip the test checks the grid adapter's image list. The crop test
 * changes the process-wide ImagePicker settings and restores multi mode afterwards.
 */
package com.dorlalix.picker;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.adapter.ImagePickerAdapter;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.ui.ImageGridActivity;
import com.dorlalix.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking photos for a screen with the picked-images grid (ImagePickerActivity). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private List<String> photos;
    private PickerScreen screen;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Host.signIn();
        photos = Host.photos("a.png", "b.png", "c.png");
        screen = Robolectric.buildActivity(PickerScreen.class).setup().get();
        grid = screen.findViewById(R.id.recyclerView);
    }

    /** Taps the add tile and "拍照" (0) or "相册" (1) in the dialog; returns the picker that opens. */
    private Intent openPicker(int choice) {
        // The add tile follows the picked images, so the last adapter position opens the dialog.
        // With two photos picked the count is 3, and the add tile is position 2.
        Host.item(grid, grid.getAdapter().getItemCount() - 1).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // The same index is passed as child view, position and id, so choice 0 or 1 reaches the
        // dialog's listener unchanged.
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
        return shadowOf(screen).getNextStartedActivity();
    }

    private Intent openAlbum() {
        return openPicker(1);
    }

    private void returnResult(Intent request, Activity from) {
        // Copies the code and data the other activity set when it finished, so a cancel reaches
        // the screen as a cancel.
        shadowOf(screen).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private List<ImageItem> picked() {
        return ((ImagePickerAdapter) grid.getAdapter()).getImages();
    }

    private void pickNewest(int count) {
        Intent pick = openAlbum();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // Starts at 1 to skip the camera tile at position 0. Photos are listed newest first, so a
        // count of 1 picks c.png and a count of 2 adds b.png.
        for (int i = 1; i <= count; i++) {
            Host.item(picker.findViewById(R.id.recycler), i).performClick();
        }
        picker.findViewById(R.id.btn_ok).performClick();
        returnResult(pick, picker);
    }

    @Test
    public void picksTwoPhotosPreviewsThemAndDeletesOne() {
        Intent pick = openAlbum();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        RecyclerView images = picker.findViewById(R.id.recycler);
        Host.item(images, 1).performClick(); // newest first, after the camera tile: c, b, a
        Host.item(images, 2).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        returnResult(pick, picker);
        // The grid keeps the order of picking: c, which is photos[2], comes first and b, which is
        // photos[1], comes second.
        assertEquals(photos.get(2), picked().get(0).path);
        assertEquals(photos.get(1), picked().get(1).path);
        assertEquals(3, grid.getAdapter().getItemCount()); // and the add tile

        // Tapping a picked image instead of the add tile opens the preview-and-delete screen on
        // that image.
        Host.item(grid, 0).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        ImagePreviewDelActivity del = Robolectric.buildActivity(ImagePreviewDelActivity.class, preview).setup().get();
        del.findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the confirmed delete finish before the back button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        del.findViewById(R.id.btn_back).performClick();
        // The preview screen's result replaces the grid's list, leaving only b.
        returnResult(preview, del);
        assertEquals(1, picked().size());
        assertEquals(photos.get(1), picked().get(0).path);
    }

    @Test
    public void cancellingThePickerLeavesThePickedPhotos() {
        // One photo, c.png, is already in the grid before the picker opens again.
        pickNewest(1);

        Intent pick = openAlbum();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        Host.item(picker.findViewById(R.id.recycler), 2).performClick();
        // Reads 1 of 8: the limit is 9, one photo already sits in the grid, and b.png is this
        // session's single pick.
        assertEquals("完成(1/8)", ((TextView) picker.findViewById(R.id.btn_ok)).getText().toString()); // 9 at most
        picker.findViewById(R.id.btn_back).performClick();
        // Back must finish with RESULT_CANCELED and no data, so the earlier pick stays as it was.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
        returnResult(pick, picker);
        assertEquals(1, picked().size());
        assertEquals(photos.get(2), picked().get(0).path);
    }

    @Test
    public void savingUploadsEachPhotoInTurnThenHandsOverTheIds() throws Exception {
        // The two new photos have no server id yet, so save must upload both.
        pickNewest(2);
        screen.addServerImage("img-old"); // not sent again

        // The test then waits for callback, which PickerScreen records in uploadedIds.
        screen.save();
        TestServer.await(() -> screen.uploadedIds != null);
        // There are three ids. img-old, inserted at position 0, keeps its place and its id, and
        // each uploaded photo gets its own new id.
        assertEquals(3, screen.uploadedIds.size());
        assertEquals("img-old", screen.uploadedIds.get(0));
        assertNotEquals(screen.uploadedIds.get(1), screen.uploadedIds.get(2));
    }

    @Test
    public void takesAPhoto() throws Exception {
        // The camera permission is granted up front, before the camera choice is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent take = openPicker(0);
        // Built from the camera-choice intent, the picker starts the capture intent by itself.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, take).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app's part: it writes the photo where the uri points
        File file = new File(picker.getExternalFilesDir(null), photo.getPath().replace("/external_files/", ""));
        Files.write(file.toPath(), Host.PNG);
        // The capture result lets the picker finish with the new photo, which returnResult then
        // hands to the screen.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        returnResult(take, picker);
        assertEquals(1, picked().size());
        assertEquals(file.getPath(), picked().get(0).path);
    }

    @Test
    public void aSinglePhotoIsCroppedWhenCropIsOn() {
        ImagePicker.getInstance().setMultiMode(false); // as SelectPhotoHelper sets it for one photo
        ImagePicker.getInstance().setCrop(true);
        // The finally block runs even when cropOnePhoto's assertions fail, so later tests in the
        // same process get multi mode back.
        try {
            cropOnePhoto();
        } finally {
            ImagePicker.getInstance().setMultiMode(true); // the picker is one per process
        }
    }

    private void cropOnePhoto() {
        // Built with no intent, the picker uses the singleton's single-mode, crop-on settings set
        // just before.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        Host.item(picker.findViewById(R.id.recycler), 1).performClick();
        // Idling the main looper lets the work queued by the tap finish before the crop button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btn_crop_ok).performClick();
        // The unchecked cast reads the item list the picker returns as a serializable extra under
        // extra_result_items.
        List<ImageItem> result = (List<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1004, shadowOf(picker).getResultCode());
        assertEquals(1000, result.get(0).width); // outPutX
        assertTrue(new File(result.get(0).path).isFile());
    }
}
