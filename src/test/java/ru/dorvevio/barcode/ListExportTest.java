/*
 * Checks the ways the main screen hands its list out: to a chosen file as text or JSON, to an HTTP
 * server as a form post, to another app through a share chooser, and one code at a time on each
 * scan. startServerAndList writes the same two-code list file before every test, so every expected
 * output holds 111 and then 222. A local HttpServer on a free port records each decoded form field
 * in received, and stopServer closes it after each test. saveAs and sendToServer launch a fresh
 * MainActivity, click one menu item and return what the app produced: the chosen file or the
 * answer dialog's text.
 */
package ru.dorvevio.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListExportTest extends AppTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The server's own threads fill this list while the test thread reads it in await, so a
     * copy-on-write list lets both sides use it without locking; each entry is one name=value
     * field after URL decoding.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void startServerAndList() throws Exception
    {
        // Port 0 lets the system pick a free port, which serverAddress reads back; the second 0
        // asks for the default connection backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is split on & before decoding, so an encoded & inside a value stays part of
            // that value and a whole list arrives as one field.
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
                received.add(URLDecoder.decode(field, StandardCharsets.UTF_8));
            // Declares the exact two-byte length of the ok body written next, so the client knows
            // where the answer ends.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        // The OutBox folder under the app's files directory may not exist yet in a fresh sandbox;
        // the CRLF line ends match what the app itself writes after a scan.
        listFile().getParentFile().mkdirs();
        Files.writeString(listFile().toPath(), "111\r\n222\r\n");
    }

    @After
    public void stopServer()
    {
        // stop(0) closes at once without waiting for exchanges in flight, so each test gets a new
        // server and port.
        server.stop(0);
    }

    private String serverAddress()
    {
        // The handler is bound to /, so any path reaches it; /list checks that the app posts to
        // the full address it was given.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
    }

    /**
     * Drives the system document picker by hand: the menu item must start an
     * ACTION_CREATE_DOCUMENT request, and the test answers it with a file in the temporary folder,
     * which the app then writes.
     */
    private File saveAs(int menuId, String extension)
    {
        activity = launch().get();
        shadowOf(activity).clickMenuItem(menuId);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        // The suggested name is list-barcode-, then digits and dashes, then the extension:
        // list-barcode-12-34.txt passes, while a name with letters after the dash fails.
        assertTrue(request.intent.getStringExtra(Intent.EXTRA_TITLE).matches("list-barcode-[-0-9]+\\." + extension));
        File chosen = new File(folder.getRoot(), "chosen." + extension);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        return chosen;
    }

    // the text of the dialog_ok or dialog_error view that the answer shows
    private String sendToServer(int menuId) throws Exception
    {
        activity = launch().get();
        shadowOf(activity).clickMenuItem(menuId);
        // The post runs in the background, so await pumps the main looper until a dialog is shown
        // or about five seconds have passed.
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextView)).getText().toString();
    }

    @Test
    public void saveToFileWritesTheList() throws Exception
    {
        // The text export copies the list file byte for byte, CRLF line ends included.
        assertEquals("111\r\n222\r\n", read(saveAs(R.id.menu_save_to_file, "txt")));
    }

    @Test
    public void saveToJsonWritesThePrettyArray() throws Exception
    {
        // JSON indented by two spaces with no trailing newline; the app also keeps the same JSON
        // beside the text list as list-km.json, checked next.
        String json = "[\n  \"111\",\n  \"222\"\n]";
        assertEquals(json, read(saveAs(R.id.menu_save_to_json, "json")));
        assertEquals(json, read(new File(app.getFilesDir(), "OutBox/list-km.json")));
    }

    @Test
    public void sendToServerPostsTheListAndShowsTheAnswer() throws Exception
    {
        // The server address comes from the options preferences, so committing it before launch is
        // enough.
        options().putString("server", serverAddress()).commit();
        assertEquals("Список отправлен на сервер", sendToServer(R.id.menu_send_to_server));
        // The whole list goes as a single form field named list-txt holding the raw file text.
        assertEquals(List.of("list-txt=111\r\n222\r\n"), received);

        received.clear();
        // Without the reset, await in sendToServer would return at once on the first answer
        // dialog.
        ShadowDialog.reset();
        sendToServer(R.id.menu_send_to_server_json);
        assertEquals(List.of("list-json=[\n  \"111\",\n  \"222\"\n]"), received);
    }

    @Test
    public void sendToServerErrorsShowTheErrorDialog() throws Exception
    {
        // With no server option set, the send shows the error dialog, just as it does below for an
        // address where nothing listens any more.
        assertEquals("Список не отправлен на сервер", sendToServer(R.id.menu_send_to_server));

        ShadowDialog.reset();
        String address = serverAddress();
        // The server is stopped before the address is saved, so the saved address refuses
        // connections.
        server.stop(0);
        options().putString("server", address).commit();
        assertEquals("Список не отправлен на сервер", sendToServer(R.id.menu_send_to_server));
    }

    @Test
    public void optionOneSendPostsEachNewCode() throws Exception
    {
        // With onesend, each scanned code is posted on its own as one-barcode, with no menu
        // action.
        options().putString("server", serverAddress()).putBoolean("onesend", true).commit();
        activity = launch().get();
        scanWithCamera(activity, "333");
        await(() -> received.size() == 1);
        // Volley's threads are counted after the first send and again after the second; a second
        // request queue would bring its own dispatcher threads and raise the count.
        long volleyThreads = volleyThreads();
        scanWithCamera(activity, "444");
        await(() -> received.size() == 2);
        assertEquals(List.of("one-barcode=333", "one-barcode=444"), received);
        assertEquals("the sends share one request queue", volleyThreads, volleyThreads());
    }

    private long volleyThreads()
    {
        // Only threads whose class lies in the Volley package are counted, so the test runner's
        // and the server's threads leave the number unchanged.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void shareOffersTheFileThroughTheFileProvider() throws Exception
    {
        // FileProvider must be registered with Robolectric before the share can turn the list file
        // into a content URI and before the resolver can open it below.
        Robolectric.setupContentProvider(FileProvider.class);
        activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // The app starts a chooser, and the real ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name and its path is OutBox/list-km.txt; reading it
        // through the content resolver shows that the provider maps it back to the list file.
        assertEquals("content://ru.dorvevio.barcode/OutBox/list-km.txt", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri))
        {
            assertEquals("111\r\n222\r\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void shareWithoutAFileShowsTheError()
    {
        // delete must succeed, which confirms that the file written in setup existed.
        assertTrue(listFile().delete());
        activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        assertEquals("Файл списка не найден", ShadowToast.getTextOfLatestToast());
        // The chooser still starts, but without an attached stream.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }
}
