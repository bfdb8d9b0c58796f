/*
 * Checks the question page script by running it in headless Chromium. The page HTML from the
 * assets folder is copied to a temp file with a recording JavaScript proxy injected into its head,
 * and the test script and a result element are appended before the closing body tag. Chromium's
 * dumped DOM is then read back to get the recorded bridge calls and the visible question text. A
 * "chromium" executable must be on the PATH, and each question reaches displayQuestion as
 * base64-encoded JSON.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

/**
 * The question page (assets/test_series.html) in headless Chromium, with a fake jsObject that
 * records the calls the page makes to the app.
 */
public class QuestionPageTest {

    /**
     * Encodes the JSON's UTF-8 bytes in standard Base64, so its quotes and non-ASCII text such as
     * "µ" cannot break the single-quoted JavaScript literal they are placed in.
     */
    private static String arg(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Loads the page, runs the script after it, and returns the text of the element "result". */
    private static String run(String script) throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        String page = new String(Files.readAllBytes(new File("src/main/assets/test_series.html").toPath()), StandardCharsets.UTF_8);
        // The proxy returns a recording function for any property name, so each call the page
        // makes on jsObject is pushed in order as "name(arg,arg)".
        String fake = "<script>var calls = []; var jsObject = new Proxy({}, {get: function (t, name) {"
                + " return function () { calls.push(name + '(' + [].slice.call(arguments).join(',') + ')'); }; }});</script>";
        // The load listener runs after the page's own scripts and writes the calls, then " | ",
        // then the question's text with whitespace runs collapsed; the tests split on that
        // separator.
        String check = "<div id='result'></div><script>" + script
                + "; window.addEventListener('load', function () {"
                + " document.getElementById('result').textContent = calls.join(' ') + ' | ' + document.getElementById('question').innerText.replace(/\\s+/g, ' '); });</script>";
        File file = File.createTempFile("page", ".html");
        // String.replace acts on every occurrence, and nothing is injected if the page lacks the
        // literal "<head>" or "</body>" tags.
        Files.write(file.toPath(), page.replace("<head>", "<head>" + fake).replace("</body>", check + "</body>")
                .getBytes(StandardCharsets.UTF_8));
        File profile = Files.createTempDirectory("chromium").toFile();
        // The virtual time budget lets the page's timers run for 2000 ms of virtual time before
        // the DOM is dumped to stdout; a fresh profile directory keeps runs apart, and stderr is
        // discarded.
        Process chromium = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu",
                "--disable-quic", "--no-first-run", "--disable-background-networking", "--disable-component-update",
                "--disable-sync", "--user-data-dir=" + profile, "--virtual-time-budget=2000", "--dump-dom",
                file.toURI().toString()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Stdout is read to the end before waiting, so a large dump cannot stall Chromium on a
        // full pipe.
        String dom = new String(chromium.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(chromium.waitFor(60, TimeUnit.SECONDS));
        // Serialized output uses double-quoted attributes, which is why the search differs from
        // the single-quoted markup the script wrote.
        int start = dom.indexOf("<div id=\"result\">") + "<div id=\"result\">".length();
        return dom.substring(start, dom.indexOf("</div>", start));
    }

    @Test
    public void showsAQuestionAndReportsEachAnswer() throws Exception {
        String result = run("displayQuestion('" + arg("{\"id\":7,\"question_no\":3,\"pattern_short_name\":\"SC\","
                + "\"question_content\":{\"question\":[[\"Speed in µm/s?\"]],\"options\":[{\"content\":[\"one\"],\"label\":\"A\"},"
                + "{\"content\":[\"two\"],\"label\":\"B\"}]},\"selected_choices\":[\"0\"]}") + "');"
                + "document.querySelectorAll('input')[1].click();"
                + "displayQuestion('" + arg("{\"id\":8,\"pattern_short_name\":\"INT\",\"question_content\":{\"question\":[[\"Edges?\"]]},"
                + "\"answer\":\"[[\\\"10\\\"]]\"}") + "');"
                + "var text = document.querySelector('input'); text.value = '12'; text.dispatchEvent(new Event('change'));"
                + "displayQuestion('" + arg("{\"id\":9,\"pattern_short_name\":\"MM\",\"question_content\":{\"list1\":[[[\"p\"]],[[\"q\"]]],"
                + "\"list2\":[[[\"r\"]],[[\"s\"]]]},\"selected_matrix_choices\":[[\"1\"]]}") + "');"
                + "document.querySelectorAll('input')[3].click(); document.querySelectorAll('input')[1].click();");
        String[] parts = result.split(" \\| ");
        // For the single-choice question, clicking option 1 reports option 0 cleared and then
        // option 1 set; the integer question reports its stored 10 cleared before 12 is set.
        assertEquals("onChoiceChange(7,0,false) onChoiceChange(7,1,true) onInputChange(8,10,false) onInputChange(8,12,true)"
                + " onMatrixChoiceChange(9,1,1,true) onMatrixChoiceChange(9,1,0,false) katex_done()", parts[0]);
        // The second part holds the matrix question's visible text, where the test expects list2's
        // items before list1's.
        assertTrue(parts[1], parts[1].contains("r s p q"));
    }

    @Test
    public void blocksInputWhenNotAnswerableAndShowsTheKey() throws Exception {
        // With is_answerable false, clicking an option must report nothing, leaving only
        // katex_done, while the key array ["0","2"] is shown as "Key: 0, 2", followed by the
        // solution.
        String result = run("displayQuestion('" + arg("{\"id\":7,\"question_no\":3,\"pattern_short_name\":\"MC\",\"is_answerable\":false,"
                + "\"question_content\":{\"question\":[[\"Speed in µm/s?\"]],\"options\":[{\"content\":[\"one\"]}]},"
                + "\"key\":\"[[\\\"0\\\",\\\"2\\\"]]\",\"solution\":\"Because.\"}") + "');"
                + "document.querySelector('input').click();");
        String[] parts = result.split(" \\| ");
        assertEquals("katex_done()", parts[0]);
        assertTrue(parts[1], parts[1].contains("Speed in µm/s?"));
        assertTrue(parts[1], parts[1].contains("Key: 0, 2 Solution: Because."));
    }
}
