package com.zentaria.iportal.literatureclub.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubEdit;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.richeditor.Utils;

public class RichEditor2 extends WebView {

    private String html;
    private Context context;
    private AttributeSet attrs;

    public interface OnTextChangeListener {

        void onTextChanged(String text);

    }

    public enum Type {
        BOLD,
        ITALIC,
        SUBSCRIPT,
        SUPERSCRIPT,
        STRIKETHROUGH,
        UNDERLINE,
        H1,
        H2,
        H3,
        H4,
        H5,
        H6,
        ORDEREDLIST,
        UNORDEREDLIST,
        JUSTIFYCENTER,
        JUSTIFYFULL,
        JUSTUFYLEFT,
        JUSTIFYRIGHT
    }

    public interface OnDecorationChangeListener {
        void onDecorationChanged(String text, List<Type> states);
    }

    public interface OnInitialLoadListener {
        void onInitialLoad(boolean isReady);
    }

    /**
     * The constructors chain down to the three-argument one, which does all the setup. The later
     * assignments of context and attrs repeat what it has already stored.
     */
    public RichEditor2(Context context) {
        this(context, null);
        this.context = context;

    }

    private OnTextChangeListener textChangeListener;
    private OnDecorationChangeListener decorationChangeListener;
    private OnInitialLoadListener initialLoadListener;

    private static final String SETUP_HTML = "file:///android_asset/editor2.html";
    private static final String CALLBACK_SCHEME = "callback://";
    private static final String STATE_SCHEME = "state://";
    /**
     * The gate for executeJs. It stays false until the setup page finishes loading, and it becomes
     * false again if any other URL finishes loading.
     */
    private boolean isPageLoaded = false;

    public RichEditor2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
        this.context = context;
        this.attrs = attrs;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(createWebViewClient());
        // This runs before any page has loaded, so executeJs only queues the alignment scripts it
        // produces.
        applyGravity(context, attrs);
    }

    private void applyGravity(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.gravity});
        // The default of -1 matches no case, so without a gravity attribute nothing is sent. Only
        // exact single values match: top|left is 0x33, which is neither TOP (0x30) nor LEFT
        // (0x03), so it also sends nothing.
        int gravity = attributes.getInt(0, -1);
        switch (gravity) {
            case Gravity.TOP:
                executeJs("javascript:RE.setVerticalAlign(\"top\")");
                break;
            case Gravity.BOTTOM:
                executeJs("javascript:RE.setVerticalAlign(\"bottom\")");
                break;
            case Gravity.CENTER_VERTICAL:
                executeJs("javascript:RE.setVerticalAlign(\"middle\")");
                break;
            case Gravity.CENTER_HORIZONTAL:
                executeJs("javascript:RE.setTextAlign(\"center\")");
                break;
            case Gravity.RIGHT:
                executeJs("javascript:RE.setTextAlign(\"right\")");
                break;
            case Gravity.LEFT:
                executeJs("javascript:RE.setTextAlign(\"left\")");
                break;
            case Gravity.CENTER:
                executeJs("javascript:RE.setVerticalAlign(\"middle\")");
                executeJs("javascript:RE.setTextAlign(\"center\")");
                break;
        }
        attributes.recycle();
    }

    protected EditorWebViewClient createWebViewClient() {
        return new EditorWebViewClient();
    }

    protected class EditorWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Because of this comparison, a page opened through loadEditorUrl with another address
            // reports false to the listener, and queued scripts keep retrying.
            isPageLoaded = url.equalsIgnoreCase(SETUP_HTML);
            if (initialLoadListener != null) {
                initialLoadListener.onInitialLoad(isPageLoaded);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
            String decode;
            try {
                // The handlers receive the decoded text, while the scheme test below uses the raw
                // URL. Returning false when decoding fails lets the WebView load the URL itself.
                decode = URLDecoder.decode(urlStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // No handling
                return false;
            }

            // Returning true consumes both editor schemes, so the WebView never tries to open
            // them. Any other URL gets the default handling.
            if (TextUtils.indexOf(urlStr, CALLBACK_SCHEME) == 0) {
                handleCallback(decode);
                return true;
            } else if (TextUtils.indexOf(urlStr, STATE_SCHEME) == 0) {
                handleStateChange(decode);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, urlStr);
        }
    }

    private void handleCallback(String text) {
        final String prefix = CALLBACK_SCHEME;
        String content = text.replaceFirst(prefix, "");
        html = content;
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(content);
        }
    }

    private String toHexColor(int color) {
        // Drops the alpha byte and pads to six hex digits: 0x80FF0000 becomes #FF0000 and
        // 0xFF00000A becomes #00000A.
        return String.format("#%06X", (0xFFFFFF & color));
    }

    private static String toJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\u0025"); break;
                // U+2028 and U+2029 end a line inside JavaScript string literals, so they are
                // escaped just like \n and \r.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void runJavascript(String script) {
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
        // Scripts keep their javascript: prefix on both paths. loadUrl needs it as the URL scheme,
        // and evaluateJavascript parses it as a statement label, so the call after it still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(script, null);
        } else {
            this.loadUrl(script);
        }
    }

    private void handleStateChange(String state) {
        String prefix = STATE_SCHEME;
        String content = state.replaceFirst(prefix, "").toUpperCase(Locale.ENGLISH);
        List<Type> types = new ArrayList<Type>();
        for (Type type : Type.values()) {
            // This is a substring match, so "UNORDEREDLIST" is left out when looking for ORDEREDLIST.
            String name = type == Type.JUSTUFYLEFT ? "JUSTIFYLEFT" : type.name();
            String target = type == Type.ORDEREDLIST
                    ? content.replace(Type.UNORDEREDLIST.name(), "") : content;
            if (TextUtils.indexOf(target, name) != -1) {
                types.add(type);
            }
        }
        if (decorationChangeListener != null) {
            // The listener receives the upper-cased content without its prefix, together with the
            // matched types in Type declaration order.
            decorationChangeListener.onDecorationChanged(content, types);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener listener) {
        decorationChangeListener = listener;
    }

    public void setOnInitialLoadListener(OnInitialLoadListener listener) {
        initialLoadListener = listener;
    }

    protected void executeJs(final String script) {
        // There is no retry count: a script reposts itself every 100 ms for as long as
        // isPageLoaded is false.
        if (isPageLoaded) {
            runJavascript(script);
        } else {
            // Retry until the editor page has finished loading
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executeJs(script);
                }
            }, 100);
        }
    }

    public void setHtml(String contents) {
        // null is sent as an empty document rather than as the text null that toJsString would
        // produce.
        if (contents == null) {
            contents = "";
        }
        executeJs("javascript:zss_editor.setHTML('" + toJsString(contents) + "');");
        html = contents;
    }

    public void fetchHtml(AtyLiteratureClubEdit activity) {
        // Calls evaluateJavascript directly, so unlike the other methods it neither waits for the
        // page to load nor removes the interfaces first. The callback value is the JSON encoding
        // of the script result, which is URL-decoded before it is handed to the activity's
        // setContents.
        evaluateJavascript(" javascript:zss_editor.getHTML()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    activity.setContents(URLDecoder.decode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setIsMark() {
        executeJs("javascript:Maleskine.setMarkdownMode();");
    }

    public void setEditorFontColor(int color) {
        String hex = toHexColor(color);
        executeJs("javascript:RE.setBaseTextColor('" + hex + "');");
    }

    public void setEditorBackgroundColor(int color) {
        // Colours the WebView itself through the plain View path, not the page, unlike the
        // background image methods below.
        setBackgroundColor(color);

    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackground(Drawable background) {
        // Renders the drawable to a bitmap, puts its base64 text into a data URL labelled
        // image/png, and recycles the bitmap once the text is built. The view's own background
        // stays unchanged.
        Bitmap bitmap = Utils.toBitmap(background);
        String screenShootURL = Utils.toBase64(bitmap);
        bitmap.recycle();
        executeJs("javascript:RE.setBackgroundImage('url(data:image/png;base64," + screenShootURL + ")');");
    }

    public void setBackground(String background) {
        // The address is escaped for the single-quoted literal and placed inside a CSS url() as
        // given.
        executeJs("javascript:RE.setBackgroundImage('url(" + toJsString(background) +")');");
    }


    @Override
    public void setBackgroundResource(int resid) {
        // Works like setBackground(Drawable), except that the bitmap is decoded from a resource
        // id.
        Bitmap bitmap = Utils.decodeResource(getContext(), resid);
        String screenShootURL = Utils.toBase64(bitmap);
        bitmap.recycle();
        executeJs("javascript:RE.setBackgroundImage('url(data:image/png;base64," + screenShootURL + ")');");
    }

    public void setEditorFontSize(int px) {
        executeJs("javascript:RE.setBaseFontSize('" + px + "px');");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Pads both the view and the editor page, sending the same numbers to the page as CSS px.
        super.setPadding(left, top, right, bottom);
        executeJs("javascript:RE.setPadding('" + left + "px', '" + top + "px', '" + right + "px', '" + bottom + "px');");
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // Maps start to left and end to right, whatever the layout direction.
        setPadding(start, top, end, bottom);
    }

    public void setEditorWidth(int px) {
        executeJs("javascript:RE.setWidth('" + px + "px');");
    }

    public void setEditorHeight(int dpHeight) {
        // The value is sent with a px unit exactly as given, with no conversion.
        executeJs("javascript:RE.setHeight('" + dpHeight + "px');");
    }

    public void setPlaceholder(String placeholder) {
        executeJs("javascript:RE.setPlaceholder('" + toJsString(placeholder) + "');");
    }

    public void setInputEnabled(Boolean inputEnabled) {
        // Concatenating the Boolean writes true, false or null into the script.
        executeJs("javascript:RE.setInputEnabled(" + inputEnabled + ")");
    }

    public void undo() {
        executeJs("javascript:zss_editor.undo();");
    }

    public void redo() {
        executeJs("javascript:zss_editor.redo();");
    }

    public void setBold() {
        executeJs("javascript:zss_editor.setBold();");
    }


    public void setItalic() {
        executeJs("javascript:zss_editor.setItalic();");
    }

    public void setSubscript() {
        executeJs("javascript:zss_editor.setSubscript();");
    }

    public void setSuperscript() {
        executeJs("javascript:zss_editor.setSuperscript();");
    }

    public void setStrikeThrough() {
        executeJs("javascript:zss_editor.setStrikeThrough();");
    }

    public void setUnderline() {
        executeJs("javascript:zss_editor.setUnderline();");
    }

    public void setTextColor(int color) {
        // Sent as two separate scripts through executeJs, with prepareInsert first.
        executeJs("javascript:RE.prepareInsert();");
        String hex = toHexColor(color);
        executeJs("javascript:RE.setTextColor('" + hex + "');");
    }

    public void setTextBackgroundColor(int color) {
        executeJs("javascript:RE.prepareInsert();");
        String hex = toHexColor(color);
        executeJs("javascript:RE.setTextBackgroundColor('" + hex + "');");
    }

    public void setFontSize(int fontSize) {
        // An out-of-range size is only logged, and the value is still sent to the page.
        if (fontSize > 7 || fontSize < 1) {
            Log.e("RichEditor", "Font size should have a value between 1-7");
        }
        executeJs("javascript:RE.setFontSize('" + fontSize + "');");
    }

    public void setHeading(String heading) {
        executeJs("javascript:zss_editor.setHeading('" + toJsString(heading) + "');");
    }

    public void setIndent() {
        executeJs("javascript:RE.setIndent();");
    }

    public void setOutdent() {
        executeJs("javascript:RE.setOutdent();");
    }

    public void setAlignLeft() {
        executeJs("javascript:RE.setJustifyLeft();");
    }

    public void setAlignCenter() {
        executeJs("javascript:RE.setJustifyCenter();");
    }

    public void setAlignRight() {
        executeJs("javascript:RE.setJustifyRight();");
    }

    public void setBlockquote() {
        executeJs("javascript:zss_editor.setBlockquote();");
    }

    public void setBullets() {
        executeJs("javascript:RE.setBullets();");
    }

    public void setNumbers() {
        executeJs("javascript:RE.setNumbers();");
    }

    public void insertImage(String url, String alt) {
        executeJs("javascript:zss_editor.insertImage('" + toJsString(url) + "', '" + toJsString(alt) + "');");
    }

    public void setProgerssOnImage(String id, int progerss) {
        // The progress number goes into the script as a quoted string, so 40 becomes '40'.
        executeJs("javascript:zss_editor.setProgressOnImage('" + toJsString(id) + "', '" + progerss + "');");
    }

    public void replaceLocalImage(String localUri, String remoteUri) {
        executeJs("javascript:zss_editor.replaceLocalImageWithRemoteImage('" + toJsString(localUri) + "', '" + toJsString(remoteUri) + "');");
    }

    public void insertLink(String href, String title) {
        executeJs("javascript:zss_editor.prepareInsert();");
        executeJs("javascript:zss_editor.insertLink('" + toJsString(href) + "', '" + toJsString(title) + "');");
    }

    public void insertImageWithAttr(String src, String alt, String style) {
        executeJs("javascript:zss_editor.insertImage('" + toJsString(src) + "', '" + toJsString(alt) + "', '" + toJsString(style) + "');");
    }

    public void insertTodo() {
        executeJs("javascript:RE.prepareInsert();");
        // The richeditor library's Utils.getCurrentTime supplies the argument, which is inserted
        // without toJsString.
        executeJs("javascript:RE.setTodo('" + Utils.getCurrentTime() + "');");
    }

    @JavascriptInterface
    public void onGetWebContentHeight() {
        this.post(new Runnable() {
            @Override
            public void run() {
                RichEditor2.this.measure(0, 0);
                int height = RichEditor2.this.getMeasuredHeight();
                Log.i("zzz", "measuredHeight=" + height);
                ViewGroup.LayoutParams params = RichEditor2.this.getLayoutParams();
                params.height = height;
                RichEditor2.this.setLayoutParams(params);
            }
        });
    }

    public void blurEditor() {
        executeJs("javascript:RE.blurFocus();");
    }

    public void focusEditor() {
        // Gives the WebView Android focus as well as asking the page to focus its editor.
        requestFocus();
        executeJs("javascript:RE.focus();");
    }

    public void removeFormatting() {
        executeJs("javascript:zss_editor.removeFormating();");
    }

    public void setHorizontalRule() {
        executeJs("javascript:zss_editor.setHorizontalRule();");
    }

    public void addStylesheet(String stylesheetUrl) {
        // Builds a self-invoking function that appends a stylesheet link to the page head. The URL
        // is escaped for its double-quoted literal.
        String js = "(function() {" +
                "    var head  = document.getElementsByTagName(\"head\")[0];" +
                "    var link  = document.createElement(\"link\");" +
                "    link.rel  = \"stylesheet\";" +
                "    link.type = \"text/css\";" +
                "    link.href = \"" + toJsString(stylesheetUrl) + "\";" +
                "    link.media = \"all\";" +
                "    head.appendChild(link);" +
                "}) ();";
        executeJs("javascript:" + js);
    }

    public void loadEditorUrl(String url) {
        // An empty url loads the bundled setup page, which is the only address that sets
        // isPageLoaded to true.
        if (url.isEmpty()) {
            this.loadUrl(SETUP_HTML);
        } else {
            this.loadUrl(url);
        }
    }
}
