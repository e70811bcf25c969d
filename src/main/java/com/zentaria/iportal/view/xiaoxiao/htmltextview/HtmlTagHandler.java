/*
 * Turns the tags that the HTML parser passes on into styling spans on an Editable. An opening tag
 * drops a zero-length SPAN_MARK_MARK marker at the end of the output. The matching closing tag
 * finds the latest marker of that kind and replaces it with real spans that run from the marker to
 * the current end. Sources go through renameTags first so that lowercase list and link tags reach
 * handleTag under the names it matches. tagStack and listCounters track nested lists, and text
 * inside a table is cut out of the output into tableHtml, leaving the outermost table as one
 * placeholder that carries a TableSpan.
 */
package com.zentaria.iportal.view.xiaoxiao.htmltextview;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.xiaoxiao.IchatShowHtmlImgDialog;

import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * HTML标签处理类
 */
public class HtmlTagHandler implements TagHandler {

    public final static String TAG_UL = "UL_TAG";
    public final static String TAG_OL = "OL_TAG";
    public final static String TAG_LI = "LI_TAG";
    public final static String TAG_A = "A_TAG";
    public static final String TAG_PL = "PL";

    /**
     * Minus one means unset, and then DEFAULT_GAP and DEFAULT_INDENT apply. Because the field is
     * static, a value set on one handler applies to all of them.
     */
    private static int bulletGap = -1;
    private static final int DEFAULT_GAP = 10;
    private static final int DEFAULT_INDENT = 20;
    private static final BulletSpan DEFAULT_BULLET = new BulletSpan(DEFAULT_GAP);

    /**
     * Holds only the open UL and OL tags, with the innermost on top; its size is the nesting depth
     * used for indentation.
     */
    Stack<String> tagStack = new Stack<String>();
    /**
     * Has one entry per open ordered list. Each entry starts at 1 and rises at every item opening,
     * so it stays one past the number of the item being built.
     */
    Stack<Integer> listCounters = new Stack<Integer>();

    /**
     * Collects the tags and text of the current outermost table, and is replaced each time a table
     * opens at depth zero.
     */
    StringBuilder tableHtml = new StringBuilder();
    int tableDepth = 0;
    private TableRenderer tableBuilder;
    private TableStyle tableStyle;
    private LinkHandler.LinkHandlerProvider linkInterceptor;


    /**
     * 1、开始标签：isOpening为true时，该标签是开始标签
     * 2、结束标签：isOpening为false时，该标签是结束标签
     */
    @Override
    public boolean handleTag(boolean isOpening, String tag, Editable output, Attributes attributes) {
        if (isOpening) {
            if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_UL)) {
                tagStack.push(tag);
            } else if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_OL)) {
                tagStack.push(tag);
                listCounters.push(1);
            } else if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_LI)) {
                // Each item starts on a new line unless the output is empty or already ends in
                // one.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                if (!tagStack.isEmpty()) {
                    String parentList = tagStack.peek();
                    if (parentList.equalsIgnoreCase(HtmlTagHandler.TAG_OL)) {
                        insertMarker(output, new OrderedItemMarker());
                        // The counter rises right after the marker is set. In a new list the first
                        // item turns 1 into 2, and its closing tag numbers it 2 - 1 = 1.
                        listCounters.push(listCounters.pop() + 1);
                    } else if (parentList.equalsIgnoreCase(HtmlTagHandler.TAG_UL)) {
                        insertMarker(output, new BulletItemMarker());
                    }
                }
            } else if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_A)) {
                String url = null;
                if (attributes != null) {
                    url = attributes.getValue("href");
                }
                insertMarker(output, new LinkMarker(output.toString(), url));
            } else if (tag.equalsIgnoreCase("code")) {
                insertMarker(output, new CodeMarker());
            } else if (tag.equalsIgnoreCase("center")) {
                insertMarker(output, new CenterMarker());
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                insertMarker(output, new StrikeMarker());
            } else if (tag.equalsIgnoreCase("table")) {
                insertMarker(output, new TableSpan());
                // Only the outermost table resets the buffer and appends the placeholder text. The
                // marker is set before that text, so the final TableSpan covers the placeholder.
                if (tableDepth == 0) {
                    tableHtml = new StringBuilder();
                    output.append("table placeholder");
                }
                tableDepth++;
            } else if (tag.equalsIgnoreCase("tr")) {
                insertMarker(output, new TableRowSpan());
            } else if (tag.equalsIgnoreCase("th")) {
                insertMarker(output, new TableHeaderSpan());
            } else if (tag.equalsIgnoreCase("td")) {
                insertMarker(output, new TableCellSpan());
            } else {
                return false;
            }
        } else if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_UL)) {
            tagStack.pop();
        } else if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_OL)) {
            tagStack.pop();
            listCounters.pop();
        } else if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_LI)) {
            // The indent per level is twice the configured gap, or 20 by default. The leading
            // margin is (depth - 1) * indent, which gives 40 when three lists are open.
            int indent = bulletGap > -1 ? 2 * bulletGap : DEFAULT_INDENT;
            if (!tagStack.isEmpty()) {
                String parentList = tagStack.peek();
                if (parentList.equalsIgnoreCase(HtmlTagHandler.TAG_UL)) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    int bullet = bulletGap > -1 ? bulletGap : DEFAULT_GAP;
                    BulletSpan span = bulletGap > -1 ? new BulletSpan(bulletGap) : DEFAULT_BULLET;
                    // In nested lists the gap shrinks by the span's own leading margin. From the
                    // third level on, it also shrinks by one indent for each extra level.
                    if (tagStack.size() > 1) {
                        bullet -= span.getLeadingMargin(true);

                        if (tagStack.size() > 2) {
                            bullet -= (tagStack.size() - 2) * indent;
                        }
                    }
                    applySpans(output, HtmlTagHandler.BulletItemMarker.class, false, new LeadingMarginSpan.Standard((tagStack.size() - 1) * indent), new BulletSpan(bullet));
                } else if (parentList.equalsIgnoreCase(HtmlTagHandler.TAG_OL)) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    int number = bulletGap > -1 ? bulletGap : DEFAULT_GAP;
                    // This first NumberSpan is only asked for its leading margin; the one applied
                    // is built again with the adjusted gap.
                    NumberSpan span = new NumberSpan(number, listCounters.lastElement() - 1);
                    if (tagStack.size() > 1) {
                        number -= span.getLeadingMargin(true);
                        if (tagStack.size() > 2) {
                            number -= (tagStack.size() - 2) * indent;
                        }
                    }
                    applySpans(output, HtmlTagHandler.OrderedItemMarker.class, false, new LeadingMarginSpan.Standard((tagStack.size() - 1) * indent), new NumberSpan(number, listCounters.lastElement() - 1));
                }
            }
        } else if (tag.equalsIgnoreCase(HtmlTagHandler.TAG_A)) {
            Object obj = findLastMarker(output, LinkMarker.class);
            int where = output.getSpanStart(obj);
            int len = output.length();
            String url = obj instanceof LinkMarker ? ((LinkMarker) obj).url : null;
            // The text from the marker to the end is the link text, captured so that the click
            // handler can pass it to the interceptor.
            final String linkText = output.subSequence(where, len).toString();
            applySpans(output, HtmlTagHandler.LinkMarker.class, false, new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    // With no interceptor set, a click does nothing. With one set, the default
                    // URLSpan handling runs only when onLinkClick returns false.
                    if (linkInterceptor != null && !linkInterceptor.getLinkHandler().onLinkClick(widget, linkText, getURL())) {
                        super.onClick(widget);
                    }
                }
            });
        } else if (tag.equalsIgnoreCase("code")) {
            applySpans(output, HtmlTagHandler.CodeMarker.class, false, new TypefaceSpan("monospace"));
        } else if (tag.equalsIgnoreCase("center")) {
            // AlignmentSpan is a paragraph style, so a newline is appended to close the centered
            // range as its own paragraph.
            applySpans(output, HtmlTagHandler.CenterMarker.class, true, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
        } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
            applySpans(output, HtmlTagHandler.StrikeMarker.class, false, new StrikethroughSpan());
        } else if (tag.equalsIgnoreCase("table")) {
            // The depth drops before the span is applied, so at the outermost close applySpans
            // keeps the placeholder instead of moving it into the buffer. The buffer string is
            // read below, before appendTag adds the closing table tag.
            tableDepth--;

            // 最外层表格结束时，用收集到的表格HTML设置Span
            if (tableDepth == 0) {
                String table = tableHtml.toString();
                TableRenderer builder = null;
                if (tableBuilder != null) {
                    // tableBuilder and tableStyle serve as prototypes, and each outermost table
                    // gets fresh copies through newInstance.
                    builder = tableBuilder.newInstance();
                    builder.setTableHtml(table);
                }

                TableStyle style = null;
                if (tableStyle != null) {
                    style = tableStyle.newInstance();
                }
                applySpans(output, HtmlTagHandler.TableSpan.class, false, style, builder);
            } else {
                // A nested table only has its text moved into the buffer and gets no span.
                applySpans(output, HtmlTagHandler.TableSpan.class, false);
            }
        } else if (tag.equalsIgnoreCase("tr")) {
            applySpans(output, HtmlTagHandler.TableRowSpan.class, false);
        } else if (tag.equalsIgnoreCase("th")) {
            applySpans(output, HtmlTagHandler.TableHeaderSpan.class, false);
        } else if (tag.equalsIgnoreCase("td")) {
            applySpans(output, HtmlTagHandler.TableCellSpan.class, false);
        } else if (tag.equalsIgnoreCase("img")) {
            // Relies on an ImageSpan covering the last character of the output. The first one
            // found supplies the source for the click span.
            int length = output.length();
            int start = length - 1;
            ImageSpan[] imageSpans = output.getSpans(start, length, ImageSpan.class);

            ImageSpan imageSpan = imageSpans[0];
            String imageUrl = imageSpan.getSource();
            output.setSpan(new ImageClickSpan(CommonUtils.getCurrentActivity(), imageUrl), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return false;
        }

        // Only tags handled above reach this point; any other tag returned false and is not
        // recorded in the table markup.
        appendTag(isOpening, tag);
        return true;
    }

    /**
     * The range runs from the latest marker of kind to the end of the output. Inside a table that
     * text is first moved into tableHtml, which leaves the range empty, so no spans are set there.
     * An empty tag such as <code></code> also gets no span, and the marker is removed in every
     * case.
     */
    private void applySpans(Editable output, Class kind, boolean appendNewline, Object... spans) {
        // 找出该类型的最后一个标记Span
        Object obj = findLastMarker(output, kind);
        // 获得Span的开始位置
        int where = output.getSpanStart(obj);
        // 获得Span的结束位置
        int len = output.length();

        // 在表格内时，取出Span文本并拼接到表格HTML中
        if (tableDepth > 0) {
            CharSequence newline = extractSpanText(output, kind);
            tableHtml.append(newline);
            len = output.length();
        }

        // 移除标记Span
        output.removeSpan(obj);

        if (where != len) {
            if (appendNewline) {
                output.append("\n");
                len = len + 1;
            }

            // 设置该标签Span
            for (Object span : spans) {
                output.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns the text from the latest marker of kind to the end and deletes it from the output,
     * so the marker's offset becomes the new end.
     */
    private CharSequence extractSpanText(Editable output, Class kind) {
        // 找出该类型的最后一个标记Span
        Object obj = findLastMarker(output, kind);
        // 获得Span的开始位置
        int where = output.getSpanStart(obj);
        // 获得Span的结束位置
        int len = output.length();

        // 获取Span文本内容
        CharSequence newline = output.subSequence(where, len);
        // 删除Span文本内容
        output.delete(where, len);

        return newline;
    }


    /**
     * 找出匹配类型的包装标签中的末尾标签
     *
     * @param text HTML文本
     * @param kind HTML标签的标记类型
     */
    private static Object findLastMarker(Editable text, Class kind) {
        // Only spans whose flags are exactly SPAN_MARK_MARK count, which is how insertMarker sets
        // them. The array is walked from its end so the last such entry wins, and null is returned
        // when none is found.
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        }

        for (int i = objs.length; i > 0; i--) {
            if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                return objs[i - 1];
            }
        }
        return null;
    }

    /**
     * Prepends <PL></PL> and renames tags by plain, case-sensitive substring replacement, so only
     * lowercase tags change. For example, <ul class=x><li>A</li></ul> becomes <PL></PL><UL_TAG
     * class=x><LI_TAG>A</LI_TAG></UL_TAG>.
     */
    public static String renameTags(@Nullable String source) {
        if (source == null) {
            return null;
        }

        String prefix = "<PL></PL>";

        source = prefix + source;

        source = source.replace("<ul", "<" + HtmlTagHandler.TAG_UL)
                .replace("</ul>", "</" + HtmlTagHandler.TAG_UL + ">")
                .replace("<ol", "<" + HtmlTagHandler.TAG_OL)
                .replace("</ol>", "</" + HtmlTagHandler.TAG_OL + ">")
                .replace("<li", "<" + HtmlTagHandler.TAG_LI)
                .replace("</li>", "</" + HtmlTagHandler.TAG_LI + ">")
                .replace("<a", "<" + HtmlTagHandler.TAG_A)
                .replace("</a>", "</" + HtmlTagHandler.TAG_A + ">");

        return source;
    }

    /**
     * A tap opens IchatShowHtmlImgDialog for the image source, using the activity that was current
     * when the img tag closed; both dialog callbacks are empty.
     */
    private static class ImageClickSpan extends ClickableSpan {
        private final Context context;
        private final String source;

        public ImageClickSpan(Context context, String source) {
            this.context = context;
            this.source = source;
        }

        @Override
        public void onClick(@NonNull View widget) {
            //显示大图
            IchatShowHtmlImgDialog showImgDialog = new IchatShowHtmlImgDialog(context, source);
            showImgDialog.setListener(new IchatShowHtmlImgDialog.ImageDialogListener() {
                @Override
                public void onClose() {

                }

                @Override
                public void onImageClick() {

                }
            });
            showImgDialog.show();
        }
    }

    /**
     * Records a bare lowercase tag with its attributes dropped, such as <td> or </tr>. The name
     * check catches the outermost closing table tag, which arrives after the depth has returned to
     * 0.
     */
    private void appendTag(boolean isOpening, String tag) {
        if (tableDepth > 0 || tag.equalsIgnoreCase("table")) {
            tableHtml.append("<");
            if (!isOpening) {
                tableHtml.append("/");
            }
            tableHtml.append(tag.toLowerCase()).append(">");
        }
    }

    /**
     * Empty types that serve only as span kinds, so findLastMarker can pick the marker that
     * belongs to each tag.
     */
    private static class TableSpan {
    }

    private static class TableHeaderSpan {
    }

    private static class TableCellSpan {
    }

    private static class TableRowSpan {
    }


    /**
     * A zero-length SPAN_MARK_MARK span stays at its offset when text is appended there, so it
     * marks where the tag's content begins.
     */
    private void insertMarker(Editable output, Object obj) {
        // 获取末尾位置
        int len = output.length();
        // 设置一个标签Span
        output.setSpan(obj, len, len, Spanned.SPAN_MARK_MARK);
    }

    private static class BulletItemMarker {
    }

    private static class OrderedItemMarker {
    }

    private static class CenterMarker {
    }

    private static class CodeMarker {
    }

    private static class StrikeMarker {
    }

    /**
     * url holds the href, which may be null, for use when the closing tag builds the link.
     */
    private static class LinkMarker {
        private String text;
        private String url;

        private LinkMarker(String text, String url) {
            this.text = text;
            this.url = url;
        }
    }

    public void setTableBuilder(TableRenderer tableRenderer) {
        this.tableBuilder = tableRenderer;
    }

    public void setTableStyle(TableStyle tableStyle) {
        this.tableStyle = tableStyle;
    }

    /**
     * The value is rounded and stored in the static field, so it changes the list spacing for
     * every handler.
     */
    public void setBulletGap(float bulletGap) {
        HtmlTagHandler.bulletGap = Math.round(bulletGap);
    }


    public void setLinkInterceptor(LinkHandler.LinkHandlerProvider linkHandlerProvider) {
        this.linkInterceptor = linkHandlerProvider;
    }
}
