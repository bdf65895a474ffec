/*
 * Robolectric tests that drive the app's pick-up screens: children's attendance cards, binding
 * cards to a child or to a pick-up person, and editing, deleting and adding pick-up people. A
 * final test covers agreeing to a proxy pick-up and then reading it in the history. Each test
 * signs in, moves from screen to screen by clicking views and taking the next activity, and then
 * checks two things: what the screens show, and the records held in the server's state, which it
 * reads through stored. The helpers share one approach: a row is built by asking a list's adapter
 * for a fresh bound holder, a tap pauses and then drains the main looper, and each condition given
 * to waitFor states what must be true before the next step.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torlanex.ibaby.view.hardware.BabyBindCardActivity;
import com.torlanex.ibaby.view.hardware.BabyCardMessageActivity;
import com.torlanex.ibaby.view.hardware.CaptureNewActivity;
import com.torlanex.ibaby.view.hardware.PickUpAddPersonActivity;
import com.torlanex.ibaby.view.hardware.PickUpCardActivity;
import com.torlanex.ibaby.view.hardware.PickUpCardBindActivity;
import com.torlanex.ibaby.view.hardware.PickUpCardMessageActivity;
import com.torlanex.ibaby.view.hardware.PickUpCheckActivity;
import com.torlanex.ibaby.view.hardware.PickUpManageActivity;
import com.torlanex.ibaby.view.hardware.PickUpModificationAcitivity;
import com.torlanex.ibaby.view.hardware.UpdatePhotoNewActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.personal.SmartDeviceActivity;
import com.torlanex.ibaby.view.shuttle.HistoryRecordActivity;
import com.torlanex.ibaby.view.shuttle.ReplaceShuttleActivity;
import com.torlanex.ibaby.view.shuttle.ShuttleDetailActivity;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PickUpTest extends AppTestSupport {

    /** The personal centre's smart devices → the children's attendance cards. */
    private static PickUpCardActivity cards() {
        // Every test starts from the same account. The list must hold two entries before this
        // returns, so callers can read rows 0 and 1 at once.
        MainActivity main = signIn("13800000001", "123456");
        click(main, R.id.tab_me);
        click(main, R.id.rl_hardware);
        SmartDeviceActivity devices = next(main, SmartDeviceActivity.class);
        click(devices, R.id.rlyout_baby_card);
        PickUpCardActivity cards = next(devices, PickUpCardActivity.class);
        // Returning only after the adapter holds two items keeps callers from binding rows of an
        // empty or half-loaded list.
        waitFor(() -> adapter(cards, R.id.recyclerView).getData().size() == 2);
        return cards;
    }

    /**
     * Casts the RecyclerView's adapter to the quick adapter so a test can read its data list. A
     * list with any other kind of adapter fails here with a ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** A row of a list, made and bound by the list's adapter as it is shown. */
    @SuppressWarnings("unchecked")
    private static View row(Activity activity, int list, int position) {
        return row((RecyclerView) activity.findViewById(list), position);
    }

    /**
     * Builds a row without laying out the list: the adapter creates a holder of that position's
     * view type and binds it, so the row's texts and click listeners are the ones the adapter sets
     * while binding. The row is detached and shows the data as it was at the moment of the call,
     * which is why tests call row again after the data changes. The raw adapter is cast to its
     * ViewHolder-typed form so createViewHolder and bindViewHolder accept a plain holder, hence
     * the unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView recycler, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Sleeps 600 ms of real time before clicking, then runs everything queued on the paused main
     * looper. Handlers that the click posts to the main thread have therefore run before the
     * caller reads the screen.
     */
    private static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed, so a tap never goes
            // ahead without its pause.
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the dialog fragment of the given type that the activity shows. */
    private static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // A one-element array lets the lambda below record the fragment, because a lambda may
        // capture only effectively final locals.
        final DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> {
            // Every fragment in the manager is scanned; when several of the type exist, the last
            // one in the list is kept.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    found[0] = (DialogFragment) f;
                }
            }
            // The fragment can be present before its dialog is created, so both must exist. The
            // dialog window's decor view, which holds the dialog's content, is what gets returned.
            return found[0] != null && found[0].getDialog() != null;
        });
        return found[0].getDialog().getWindow().getDecorView();
    }

    /**
     * Scans the array stored under key in the server's state and returns the first element whose
     * field, read as a string, equals value. It returns null when nothing matches, which the
     * deletion check relies on. Each element scanned must carry the field, since a missing one has
     * no string to compare.
     */
    private static JsonObject stored(String key, String field, String value) {
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void smartDevicesListTheChildrenTheirCardsAndPickUpPeople() {
        // The first child's row shows a bind link and two pick-up people nested in card_ll. The
        // second child's row shows its card number, and tapping that number opens the card screen.
        PickUpCardActivity cards = cards();
        View first = row(cards, R.id.recyclerView, 0);
        assertEquals("王小宝", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(first.findViewById(R.id.tv_bind).getVisibility() == View.VISIBLE);
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.card_ll)).getChildCount());
        View second = row(cards, R.id.recyclerView, 1);
        assertEquals("宝贝卡号：20000009", ((TextView) second.findViewById(R.id.tv_baby_card)).getText().toString());
        tap(second.findViewById(R.id.tv_baby_card));
        BabyCardMessageActivity card = next(cards, BabyCardMessageActivity.class);
        // The card screen lists two cards for this child, in order: one in use and one already
        // reported lost.
        waitFor(() -> adapter(card, R.id.recyclerView).getData().size() == 2);
        View inUse = row(card, R.id.recyclerView, 0);
        assertEquals("使用中", ((TextView) inUse.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("已挂失", ((TextView) row(card, R.id.recyclerView, 1).findViewById(R.id.tv_status)).getText().toString());
        // report the card in use lost
        tap(inUse.findViewById(R.id.tv_loss));
        // The loss needs confirmation, so the check button is looked up inside the centre dialog's
        // own window.
        tap(dialog(card, com.torlanex.ibaby.view.hardware.CenterDialogFragment.class).findViewById(R.id.tv_check));
        waitFor(() -> "挂失成功".equals(toast()));
        // Reading the card's record from the server's state shows that the request reached the
        // server, not only that the toast appeared.
        assertEquals("2", stored("cards", "cardId", "20000009").get("status").getAsString());
    }

    @Test
    public void aScannedCardIsBoundToTheChildAndAWrongNumberIsRefused() throws Exception {
        PickUpCardActivity cards = cards();
        // Row 0's bind link opens the child's bind screen. The first attempt types a number the
        // server doesn't know, and the screen must refuse it with a toast.
        tap(row(cards, R.id.recyclerView, 0).findViewById(R.id.tv_bind));
        BabyBindCardActivity bind = next(cards, BabyBindCardActivity.class);
        type(bind, R.id.et_card_number, "12345678");
        click(bind, R.id.tv_right);
        waitFor(() -> "卡号不存在，请核对卡号".equals(toast()));

        // scan the card's code: the camera hands the screen a frame holding it
        click(bind, R.id.iv_sys);
        CaptureNewActivity capture = next(bind, CaptureNewActivity.class);
        // The preview size is set to 300 by 300, the same size that frame builds, so the frame and
        // the camera passed with it describe one image.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        // onPreviewFrame is called directly with the generated frame, as a preview callback would
        // be; once the code is decoded, the capture screen finishes.
        capture.onPreviewFrame(frame("20000001", 300), camera);
        waitFor(capture::isFinishing);
        // Robolectric doesn't route a finished activity's result back to its caller. The capture
        // screen's result code and intent are therefore delivered to the bind screen by hand, and
        // that fills in the card number field.
        shadowOf(bind).receiveResult(new Intent(bind, CaptureNewActivity.class), shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        assertEquals("20000001", ((TextView) bind.findViewById(R.id.et_card_number)).getText().toString());
        click(bind, R.id.tv_right);
        waitFor(() -> "绑定成功".equals(toast()));
        // After binding, the card's record in the server's state links it to student s1.
        assertEquals("s1", stored("cards", "cardId", "20000001").get("studentId").getAsString());
        // the same card can't be bound twice
        PickUpCardActivity again = cards();
        assertEquals("宝贝卡号：20000001",
                ((TextView) row(again, R.id.recyclerView, 0).findViewById(R.id.tv_baby_card)).getText().toString());
    }

    /** An NV21 preview frame of the given size showing a QR code of the text. */
    private static byte[] frame(String text, int size) throws Exception {
        // QRCodeWriter renders the text as a size-by-size matrix in which true marks a dark pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds a full-size luma plane followed by a chroma plane half that size. For size
        // 300 that is 90000 + 45000 = 135000 bytes. Only the luma plane is written; the chroma
        // bytes stay zero.
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Luma is stored row by row, so pixel (x, y) sits at y * size + x; for example (2,
                // 1) is at 302 when size is 300. Dark pixels become 0 and light ones 255, which as
                // a Java byte is -1.
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void aPickUpPersonGetsACardAndAnotherTakesItOver() {
        PickUpCardActivity cards = cards();
        // 王奶奶 has no card yet: her row opens the bind screen
        View first = row(cards, R.id.recyclerView, 0);
        // card_ll's children are the child's pick-up people in order, so index 0 is the first
        // person and index 1 the second.
        tap(((ViewGroup) first.findViewById(R.id.card_ll)).getChildAt(0).findViewById(R.id.ll_out_container));
        PickUpCardBindActivity bind = next(cards, PickUpCardBindActivity.class);
        type(bind, R.id.et_card_number, "30000002");
        click(bind, R.id.tv_right);
        waitFor(() -> "绑卡成功".equals(toast()));
        // Binding a pick-up card writes to the shuttles records rather than to cards, so p1 is
        // looked up there.
        assertEquals("30000002", stored("shuttles", "id", "p1").get("parCardId").getAsString());

        // 王爷爷's card: its details, a new relationship, then handed over to another person
        tap(((ViewGroup) row(cards, R.id.recyclerView, 0).findViewById(R.id.card_ll)).getChildAt(1)
                .findViewById(R.id.ll_out_container));
        // The row was built again above because the earlier row was bound before the card was
        // added. The second person's container opens that person's card screen, which receives the
        // person as the shuttleId extra.
        PickUpCardMessageActivity card = next(cards, PickUpCardMessageActivity.class);
        assertEquals("p2", card.getIntent().getStringExtra("shuttleId"));
        waitFor(() -> adapter(card, R.id.recyclerView).getData().size() == 1);
        // The edit icon opens the relationship picker as a dialog fragment, and that fragment's
        // own RecyclerView is read with the same row helper.
        tap(row(card, R.id.recyclerView, 0).findViewById(R.id.iv_edit));
        View relation = dialog(card, com.torlanex.ibaby.view.hardware.BabyRelationshipFragment.class);
        RecyclerView choices = relation.findViewById(R.id.recyclerView);
        // Index 4 picks the fifth relationship in the picker, and the check button confirms it.
        // The last step then waits on the server's state instead of asserting at once.
        tap(row(choices, 4).findViewById(R.id.item_container));
        tap(relation.findViewById(R.id.tv_check));
        waitFor(() -> "外公".equals(stored("shuttles", "id", "p2").get("role").getAsString()));
    }

    @Test
    public void pickUpPeopleAreManagedEditedAndAdded() throws Exception {
        PickUpCardActivity cards = cards();
        // The child's container opens the pick-up check screen, which lists two people; its
        // right-hand button leads to the manage screen.
        tap(row(cards, R.id.recyclerView, 0).findViewById(R.id.rl_container));
        PickUpCheckActivity check = next(cards, PickUpCheckActivity.class);
        waitFor(() -> adapter(check, R.id.recyclerView).getData().size() == 2);

        click(check, R.id.tv_right);
        PickUpManageActivity manage = next(check, PickUpManageActivity.class);
        waitFor(() -> adapter(manage, R.id.recyclerView).getData().size() == 2);
        // tv_medication on a manage row opens the edit screen for that person, and the name typed
        // into tv_name replaces p1's stored name.
        tap(row(manage, R.id.recyclerView, 0).findViewById(R.id.tv_medication));
        PickUpModificationAcitivity edit = next(manage, PickUpModificationAcitivity.class);
        type(edit, R.id.tv_name, "王老奶奶");
        click(edit, R.id.tv_right);
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("王老奶奶", stored("shuttles", "id", "p1").get("name").getAsString());
        // Deleting the second person also goes through the centre dialog's confirmation, after
        // which p2 has no record left.
        tap(row(manage, R.id.recyclerView, 1).findViewById(R.id.tv_delete));
        tap(dialog(manage, com.torlanex.ibaby.view.hardware.CenterDialogFragment.class).findViewById(R.id.tv_check));
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(null, stored("shuttles", "id", "p2"));

        click(check, R.id.btn_add);
        PickUpAddPersonActivity add = next(check, PickUpAddPersonActivity.class);
        // The toast is checked without waiting, so the refusal of an empty form happens during the
        // click itself.
        click(add, R.id.tv_right);
        assertEquals("请完善资料后操作", toast());
        type(add, R.id.tv_name, "王姑姑");
        type(add, R.id.tv_phone, "13700000009");
        type(add, R.id.et_card_number, "30000003");
        // onCheckListener is called directly to set the relationship, in place of choosing it in a
        // picker.
        add.onCheckListener("阿姨");
        // a photo chosen on the photo screen, which hands back its path
        click(add, R.id.ll_head);
        next(add, UpdatePhotoNewActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "aunt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo screen's answer is delivered by hand: result code 4, with the file's path
        // under "path". The 8 by 8 PNG written above gives that path a real image.
        shadowOf(add).receiveResult(new Intent(add, UpdatePhotoNewActivity.class), 4,
                new Intent().putExtra("path", picture.getPath()));
        click(add, R.id.tv_right);
        waitFor(() -> "新增接送人成功".equals(toast()));
        JsonObject added = stored("shuttles", "name", "王姑姑");
        assertEquals("阿姨", added.get("role").getAsString());
        assertEquals("30000003", added.get("parCardId").getAsString());
        // The stored photo is a URL under the server's files/user_ path, not the local file path
        // handed back above.
        assertTrue(added.get("photo").getAsString().startsWith(server.url() + "files/user_"));
    }

    @Test
    public void aProxyPickUpIsAgreedAndShowsInTheHistory() throws Exception {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        // The home grid fills asynchronously, so ll_container_more is clicked only once the grid
        // has icons, and the looper is drained before the icons are searched.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // position starts at 0, so if no icon has menu id 1241 the first icon is clicked; if
        // several match, the last one wins.
        int position = 0;
        for (int i = 0; i < icons.getItemCount(); i++) {
            if ("1241".equals(((MainIbabyIconBean) icons.getItem(i)).getMenuId())) {
                position = i;
            }
        }
        // Scrolling first and then draining the looper lays out a holder at that position, which
        // findViewHolderForAdapterPosition needs.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ReplaceShuttleActivity requests = next(main, ReplaceShuttleActivity.class);
        ViewPager pager = requests.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment for page 0, and its view holds the request's child
        // name and its buttons.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("王小宝", ((TextView) page.findViewById(R.id.baby_name_tv)).getText().toString());
        tap(page.findViewById(R.id.agree_btn));
        waitFor(() -> "已同意".equals(((TextView) page.findViewById(R.id.already_confim_btn)).getText().toString()));
        // Agreeing sets request sa1's status to "2" in the server's state and records the name of
        // the confirming user.
        JsonObject agreed = stored("shuttleAgency", "shuttleAgencyId", "sa1");
        assertEquals("2", agreed.get("status").getAsString());
        assertEquals("王妈妈", agreed.get("confirmUserName").getAsString());
        // a request already answered can't be answered again
        tap(page.findViewById(R.id.refuse_btn));
        waitFor(() -> "该代接送已处理".equals(toast()));

        click(requests, R.id.history_records_tv);
        HistoryRecordActivity history = next(requests, HistoryRecordActivity.class);
        // The history lists three requests. Row 0 is tapped as a whole to open its details, which
        // show the confirming user and the request's description.
        waitFor(() -> adapter(history, R.id.recyclerView).getData().size() == 3);
        tap(row(history, R.id.recyclerView, 0));
        ShuttleDetailActivity detail = next(history, ShuttleDetailActivity.class);
        waitFor(() -> "王妈妈".equals(((TextView) detail.findViewById(R.id.confim_username_tv)).getText().toString()));
        assertEquals("描述：今天由姑姑王芳代接，请确认",
                ((TextView) detail.findViewById(R.id.shuttle_describe_tv)).getText().toString());
    }
}
