// Stand-in for MarkdownView: a WebView that turns markdown (headings, paragraphs, bold/italic, inline code, links,
// lists, rules) into an HTML page with the added style sheets. loadMarkdownFromUrl fetches the text on a worker thread;
// a failed fetch is reported to the WebViewClient (onReceivedError / onReceivedHttpError) and an empty page is shown.
package br.tiagohm.markdownview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.tiagohm.markdownview.css.StyleSheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownView extends WebView {

    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*$");
    private static final Pattern BULLET = Pattern.compile("^\\s*[-*+]\\s+(.*)$");
    private static final Pattern NUMBERED = Pattern.compile("^\\s*\\d+[.)]\\s+(.*)$");
    private static final Pattern RULE = Pattern.compile("^\\s*([-*_])(\\s*\\1){2,}\\s*$");

    private final List<StyleSheet> styleSheets = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewClient client;

    public MarkdownView(Context context) {
        this(context, null);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        this.client = client;
    }

    public MarkdownView addStyleSheet(StyleSheet styleSheet) {
        if (styleSheet != null && !styleSheets.contains(styleSheet)) {
            styleSheets.add(styleSheet);
        }
        return this;
    }

    public void loadMarkdown(String text) {
        show(text, null);
    }

    public void loadMarkdownFromUrl(final String url) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                final int status = connection.getResponseCode();
                if (status >= 400) {
                    final String reason = connection.getResponseMessage();
                    mainHandler.post(() -> {
                        if (client != null) {
                            client.onReceivedHttpError(this, new Request(url), new WebResourceResponse("text/plain",
                                    "UTF-8", status, reason == null || reason.isEmpty() ? "HTTP " + status : reason,
                                    Collections.emptyMap(), new ByteArrayInputStream(new byte[0])));
                        }
                        show("", url);
                    });
                    return;
                }
                final String text = read(connection.getInputStream());
                mainHandler.post(() -> show(text, url));
            } catch (IOException | RuntimeException e) {
                final String description = String.valueOf(e.getMessage());
                mainHandler.post(() -> {
                    if (client != null) {
                        client.onReceivedError(this, WebViewClient.ERROR_CONNECT, description, url);
                    }
                    show("", url);
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "MarkdownDownload").start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private void show(String markdown, String baseUrl) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        for (StyleSheet styleSheet : styleSheets) {
            html.append(styleSheet.toHTML());
        }
        html.append("</head><body>").append(toHtml(markdown)).append("</body></html>");
        loadDataWithBaseURL(baseUrl, html.toString(), "text/html", "UTF-8", null);
    }

    /** Converts the supported markdown subset to HTML; other text is shown as paragraphs. */
    static String toHtml(String markdown) {
        // This stub recognises only single-line headings, rules, flat bullet or numbered lists and
        // paragraphs. Fenced or indented code, block quotes, tables and nested lists come out as
        // plain paragraph text, and raw HTML is escaped. The library renders all of these as full
        // markdown.
        StringBuilder html = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        String list = null;
        for (String line : (markdown == null ? "" : markdown).split("\r?\n")) {
            Matcher heading = HEADING.matcher(line);
            Matcher bullet = BULLET.matcher(line);
            Matcher numbered = NUMBERED.matcher(line);
            String item = bullet.matches() ? bullet.group(1) : numbered.matches() ? numbered.group(1) : null;
            String wanted = bullet.matches() ? "ul" : numbered.matches() ? "ol" : null;
            boolean rule = RULE.matcher(line).matches();
            if (line.trim().isEmpty() || heading.matches() || rule || item != null) {
                if (paragraph.length() > 0) {
                    html.append("<p>").append(inline(paragraph.toString())).append("</p>\n");
                    paragraph.setLength(0);
                }
                if (list != null && !list.equals(wanted) && (item != null || !line.trim().isEmpty())) {
                    html.append("</").append(list).append(">\n");
                    list = null;
                }
            }
            if (rule) {
                html.append("<hr>\n");
            } else if (heading.matches()) {
                int level = heading.group(1).length();
                html.append("<h").append(level).append('>').append(inline(heading.group(2)))
                        .append("</h").append(level).append(">\n");
            } else if (item != null) {
                if (list == null) {
                    list = wanted;
                    html.append('<').append(list).append(">\n");
                }
                html.append("<li>").append(inline(item)).append("</li>\n");
            } else if (!line.trim().isEmpty()) {
                if (list != null) {
                    html.append("</").append(list).append(">\n");
                    list = null;
                }
                paragraph.append(paragraph.length() > 0 ? " " : "").append(line.trim());
            }
        }
        if (paragraph.length() > 0) {
            html.append("<p>").append(inline(paragraph.toString())).append("</p>\n");
        }
        if (list != null) {
            html.append("</").append(list).append(">\n");
        }
        return html.toString();
    }

    private static String inline(String text) {
        String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        html = html.replaceAll("`([^`]+)`", "<code>$1</code>");
        html = html.replaceAll("\\[([^\\]]+)]\\(([^)\\s]+)\\)", "<a href=\"$2\">$1</a>");
        html = html.replaceAll("(\\*\\*|__)(.+?)\\1", "<strong>$2</strong>");
        html = html.replaceAll("(?<![\\w*])\\*(?!\\s)(.+?)(?<!\\s)\\*(?![\\w*])", "<em>$1</em>");
        html = html.replaceAll("(?<![\\w])_(?!\\s)(.+?)(?<!\\s)_(?![\\w])", "<em>$1</em>");
        return html;
    }

    /** The request of a markdown download, as reported to the WebViewClient. */
    private static final class Request implements WebResourceRequest {
        private final Uri url;

        Request(String url) {
            this.url = Uri.parse(url);
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
