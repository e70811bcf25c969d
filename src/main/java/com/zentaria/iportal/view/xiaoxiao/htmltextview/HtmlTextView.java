/*
 * setHtml parses the markup with Html.fromHtml and a fresh HtmlTagHandler wrapped in
 * AttributeTagHandler. Html.fromHtml gives a TagHandler only the tag name. So on the first unknown
 * tag the wrapper places itself between the XML reader and the converter. From then on each
 * element start goes to the handler with its attributes, and falls back to the converter when the
 * handler declines. All other parser events pass to the converter unchanged.
 */
package com.zentaria.iportal.view.xiaoxiao.htmltextview;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * TextView for chat HTML: lists, links, tables and clickable images through HtmlTagHandler.
 * setHtml renames the tags Html.fromHtml would swallow and passes each custom tag with its
 * attributes to the handler.
 */
public class HtmlTextView extends com.zentaria.iportal.view.HtmlTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        HtmlTagHandler handler = new HtmlTagHandler();
        setText(Html.fromHtml(HtmlTagHandler.renameTags(html), imageGetter, new AttributeTagHandler(handler)));
        // Without LinkMovementMethod the clickable spans in the result would not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Html.TagHandler that installs itself as the parser's content handler on the first custom
     * tag, so that later custom tags reach the TagHandler together with their attributes.
     */
    private static class AttributeTagHandler implements Html.TagHandler, ContentHandler {
        private final TagHandler handler;
        /**
         * The converter's content handler; null until the first custom tag, so it also marks that
         * the swap is done.
         */
        private ContentHandler original;
        /**
         * The Editable being built, captured on the first call and passed to the handler for every
         * later tag.
         */
        private Editable output;
        private int handledDepth;

        AttributeTagHandler(TagHandler handler) {
            this.handler = handler;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Only the first call does work. Later calls can only come from the converter for a
            // tag this wrapper has already forwarded, so they are ignored.
            if (original == null) {
                this.output = output;
                original = xmlReader.getContentHandler();
                xmlReader.setContentHandler(this);
                // This tag's start was already parsed by the converter, so its attributes are gone
                // and null is passed.
                handler.handleTag(opening, tag, output, null);
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            // A true result means the handler took the tag; handledDepth counts such tags still
            // open.
            if (handler.handleTag(true, localName, output, atts)) {
                handledDepth++;
            } else {
                original.startElement(uri, localName, qName, atts);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // End tags are offered to the handler only while an accepted tag is still open;
            // otherwise the converter closes its own tags.
            if (handledDepth > 0 && handler.handleTag(false, localName, output, null)) {
                handledDepth--;
            } else {
                original.endElement(uri, localName, qName);
            }
        }

        @Override
        public void setDocumentLocator(Locator locator) {
            original.setDocumentLocator(locator);
        }

        @Override
        public void startDocument() throws SAXException {
            original.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            original.endDocument();
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
            original.startPrefixMapping(prefix, uri);
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
            original.endPrefixMapping(prefix);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // Text inside handled tags also goes to the converter, so it still lands in output.
            original.characters(ch, start, length);
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            original.ignorableWhitespace(ch, start, length);
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
            original.processingInstruction(target, data);
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
            original.skippedEntity(name);
        }
    }
}
