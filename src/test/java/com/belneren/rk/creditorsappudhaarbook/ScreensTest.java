/*
 * Drives MainActivity's tabs, its client list, ProfileActivity and the push service under
 * Robolectric, then checks views, the app database reached through DbClient, saved preferences and
 * posted notifications. Tests that touch the database call TestDb.reset() first, so each one works
 * on a fresh database. The private helpers seed rows, write small test images and step the main
 * looper after clicks and layouts. Without that stepping, posted work and the adapter's filter
 * results would not have reached the views when the assertions read them.
 */
package com.belneren.rk.creditorsappudhaarbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belneren.rk.creditorsappudhaarbook.activities.ProfileActivity;
import com.belneren.rk.creditorsappudhaarbook.activities.TransactionsListActivity;
import com.belneren.rk.creditorsappudhaarbook.db.AppDatabase;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.fragments.ClientListFragment;
import com.belneren.rk.creditorsappudhaarbook.fragments.HomeFragment;
import com.belneren.rk.creditorsappudhaarbook.fragments.ProfileFragment;
import com.belneren.rk.creditorsappudhaarbook.fragments.ReportFragment;
import com.belneren.rk.creditorsappudhaarbook.model.Client;
import com.belneren.rk.creditorsappudhaarbook.model.Transaction;
import com.belneren.rk.creditorsappudhaarbook.services.NotificationsMessagingService;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;
import com.google.firebase.messaging.RemoteMessage;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

/** The main screen, the client list, the profile screen and push messages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void tabsSwapFragmentsDisclaimerSetsFlagAndBackTwiceExits() throws Exception {
        // The disclaimer's confirm press is expected to write "_disc_update_app", so the test
        // needs a fresh database and preferences rather than state left by another test.
        TestDb.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On first launch a dialog opens over the main screen; its confirm press is expected to
        // store the "_disc_update_app" flag.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertTrue(SharedPref.getInstance().getBoolean("_disc_update_app"));

        // tabs and fragments are parallel arrays: clicking tabs[i] should leave fragments[i] in
        // main_frameLayout. Home comes last, so the loop ends back on the home tab.
        int[] tabs = {R.id.bt_img_list, R.id.bt_img_report, R.id.bt_img_profile, R.id.bt_img_home};
        Class<?>[] fragments = {ClientListFragment.class, ReportFragment.class, ProfileFragment.class, HomeFragment.class};
        int selected = main.getResources().getColor(R.color.icon_selected_color);
        int plain = main.getResources().getColor(R.color.secondary_text);
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout).getClass());
            for (int tab : tabs) {
                // Each click checks every tab, not only the clicked one: only the clicked tab
                // should carry the selected colour as an SRC_ATOP filter, and all the others the
                // plain colour. The comparison works because PorterDuffColorFilter equality
                // compares colour and mode.
                assertEquals(new PorterDuffColorFilter(tab == tabs[i] ? selected : plain, PorterDuff.Mode.SRC_ATOP),
                        ((ImageButton) main.findViewById(tab)).getColorFilter());
            }
        }

        // On the client list a typed search takes a back press, which does not count toward the
        // exit; later two presses exit.
        click(main.findViewById(R.id.bt_img_list));
        TextView search = main.findViewById(R.id.et_search_client);
        search.setText("x");
        // The first press only clears the typed "x".
        main.onBackPressed();
        assertEquals("", search.getText().toString());
        // This is the first press that counts toward exit, so the activity stays open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Advancing the looper three seconds lets that press lapse, so the next press starts the
        // count again and the press after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void clientListShowsBalancesSearchesDeletesEditsAndOpensLedger() throws Exception {
        TestDb.reset();
        AppDatabase db = DbClient.getInstance(ApplicationProvider.getApplicationContext()).getAppDatabase();
        // Names are stored lowercase; the cards are expected to show them capitalised ("Ravi").
        db.clientDao().insert(client("ravi"));
        db.clientDao().insert(client("sita"));
        // Index 0 is taken to be ravi, the first insert.
        long raviId = db.clientDao().getAllClients().get(0).getClientId();
        // Credit 500 and Debit 200 should show as credit "500" and total "300" (500 − 200). Sita
        // has no entries, so her card shows text_na and a total of "0".
        db.transDao().insert(trans(raviId, "Credit", "500"));
        db.transDao().insert(trans(raviId, "Debit", "200"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bt_img_list));
        RecyclerView list = main.findViewById(R.id.recycler_client_list);
        layout(list);
        assertEquals(2, list.getChildCount());
        assertCard(list.getChildAt(0), "Ravi", "500", "300");
        assertCard(list.getChildAt(1), "Sita", main.getString(R.string.text_na), "0");

        long sitaId = db.clientDao().getAllClients().get(1).getClientId();
        // Sita gets a credit after the list is drawn. The only use of this row is the check that
        // deleting her also removes her entries.
        db.transDao().insert(trans(sitaId, "Credit", "50"));

        TextView search = main.findViewById(R.id.et_search_client);
        // "sit" matches only Sita. The adapter filters off the main thread, so the rows are
        // awaited rather than read at once.
        search.setText("sit");
        awaitRows(list, 1);
        assertEquals("Sita", text(list.getChildAt(0), R.id.tv_name_client_card));

        // A client deleted from the narrowed list, with its entries, stays gone once the search is cleared.
        click(list.getChildAt(0).findViewById(R.id.img_btn_delete_client_card));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        assertEquals(1, db.clientDao().getAllClients().size());
        // Deleting Sita removes her one entry, while Ravi's two entries stay.
        assertEquals(0, db.transDao().getTransactionByClientId(sitaId).size());
        assertEquals(2, db.transDao().getAllTransactions().size());
        // An empty search brings back the full list, which must now hold only Ravi.
        search.setText("");
        awaitRows(list, 1);
        assertEquals("Ravi", text(list.getChildAt(0), R.id.tv_name_client_card));

        click(list.getChildAt(0).findViewById(R.id.img_btn_edit_client_card));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_edit_client_name)).setText("Ravindra");
        click(edit.findViewById(R.id.fab_dialog_client_check));
        // The edited name is stored lowercase while the card shows "Ravindra".
        assertEquals("ravindra", db.clientDao().getClientById(raviId).getClientName());
        layout(list);
        assertEquals("Ravindra", text(list.getChildAt(0), R.id.tv_name_client_card));

        // A card click opens the ledger for that client, with its id in the "clientId" extra;
        // getLongExtra returns 0 when the extra is missing.
        click(list.getChildAt(0));
        Intent ledger = shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionsListActivity.class.getName(), ledger.getComponent().getClassName());
        assertEquals(raviId, ledger.getLongExtra("clientId", 0));
    }

    /**
     * Native graphics mode is used so the photo checks can compare drawable widths with the 8- and
     * 6-pixel test images.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileScreenShowsSavedValuesPhotoAndPickedDob() throws Exception {
        // The stored path points at an 8×8 PNG in the cache directory, so a width of 8 proves the
        // saved photo was loaded.
        SharedPref.getInstance().setString("_profile", png("saved.png", 8).getPath());
        SharedPref.getInstance().setString("_name", "asha");
        SharedPref.getInstance().setString("_mobile", "9876543210");
        SharedPref.getInstance().setString("_phone_code", "+91");
        SharedPref.getInstance().setString("_pr_state", "goa");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        View root = profile.findViewById(android.R.id.content);
        assertEquals("asha", text(root, R.id.etName));
        assertEquals("9876543210", text(root, R.id.etMobileNumber));
        assertEquals("+91", text(root, R.id.ePhoneCode));
        assertEquals("goa", text(root, R.id.etState));
        ImageView photo = profile.findViewById(R.id.ivUserImage);
        assertEquals(8, photo.getDrawable().getIntrinsicWidth());
        // The cropped photo comes back from uCrop as a file uri.
        shadowOf(profile).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(png("cropped.png", 6))));
        assertEquals(6, photo.getDrawable().getIntrinsicWidth());

        click(profile.findViewById(R.id.tvDOB));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1990, 2, 5) is 5 March 1990, expected on screen as
        // dd/MM/yy "05/03/90".
        picker.updateDate(1990, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("05/03/90", text(root, R.id.tvDOB));
    }

    @Test
    public void pushMessagePostsNotificationWithTitleAndBody() {
        NotificationsMessagingService service = Robolectric.setupService(NotificationsMessagingService.class);
        Bundle payload = new Bundle();
        // "gcm.n.e" set to "1" makes Firebase treat the bundle as a notification message, so
        // getNotification() carries the gcm.n.title and gcm.n.body values.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Dues today");
        payload.putString("gcm.n.body", "Collect pending credit");
        service.onMessageReceived(new RemoteMessage(payload));

        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Dues today", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Collect pending credit", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void dataOnlyPushPostsNotificationWithTitleAndBodyFromData() {
        // Without gcm.n keys the entries end up in the message's data map, and the service is
        // expected to take the title and body from there.
        Bundle payload = new Bundle();
        payload.putString("title", "Dues today");
        payload.putString("body", "Collect pending credit");
        Robolectric.setupService(NotificationsMessagingService.class).onMessageReceived(new RemoteMessage(payload));

        List<Notification> posted = shadowOf((NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Dues today", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Collect pending credit", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /**
     * Writes a black size×size RGB PNG with javax ImageIO, which works because Robolectric tests
     * run on the desktop JVM.
     */
    private static File png(String name, int size) throws Exception {
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Only the name varies; the other text fields are empty and the completion flag is "N".
     */
    private static Client client(String name) {
        Client client = new Client();
        client.setClientName(name);
        client.setClientBusinessInfo("shop");
        client.setClientContactNo("");
        client.setClientEmailId("");
        client.setClientNote("");
        client.setClientIsCompleted("N");
        return client;
    }

    /**
     * Type is "Credit" or "Debit" and the amount is a string; the card totals in the client-list
     * test depend on these two values.
     */
    private static Transaction trans(long clientId, String type, String amount) {
        Transaction trans = new Transaction();
        trans.setTransClientId(clientId);
        trans.setTransType(type);
        trans.setTransAmount(amount);
        trans.setTransIsCompleted("N");
        return trans;
    }

    /**
     * Compares the name, credit and total TextViews of one client card as displayed text.
     */
    private static void assertCard(View card, String name, String credit, String total) {
        assertEquals(name, text(card, R.id.tv_name_client_card));
        assertEquals(credit, text(card, R.id.tv_credit_client_card));
        assertEquals(total, text(card, R.id.tv_total_amount_client_card));
    }

    /** The adapter filters on a worker thread and publishes on the main looper. */
    private static void awaitRows(RecyclerView list, int rows) throws InterruptedException {
        // Polls up to 200 times at 10 ms each, about 2 s, and stops early once the adapter count
        // matches. Each idle() runs the filter result the worker has posted to the main looper.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(list);
        // If the count never matched, the failure shows up here as a wrong child count.
        assertEquals(rows, list.getChildCount());
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact width with an unspecified height lets the RecyclerView lay out every row as a
        // child, so getChildCount equals the number of items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static void click(View view) {
        // performClick only queues follow-up work, and idle() runs it, such as dialogs and
        // fragment transactions, before the next check.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
