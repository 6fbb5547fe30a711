/*
 * Adds a size tag to Html.fromHtml. On the opening tag it records where the enclosed text starts
 * and reads the value attribute from the parser by reflection; on the closing tag it converts that
 * value from dp to pixels and sets a TextAppearanceSpan over the enclosed text. The start and
 * value live in fields between the two calls, so the handler tracks one pending tag at a time.
 */
package com.obravan.shenhangengineer.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Html.fromHtml 的自定义标签: <size value='13'>文字</size>, value 的单位是dp
 */
public class CustomTagHandler implements Html.TagHandler {

    private final Context mContext;
    /**
     * Passed into every span so the sized text keeps these colors.
     */
    private final ColorStateList mOriginColors;
    private int startIndex;
    private String sizeValue;

    public CustomTagHandler(Context context, ColorStateList originColors) {
        mContext = context;
        mOriginColors = originColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Any other tag gets no span; its text still appears as plain text.
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // The current length is where the enclosed text will begin, so it becomes the span
            // start.
            startIndex = output.length();
            sizeValue = getAttribute(xmlReader, "value");
        } else {
            int endIndex = output.length();
            // A missing attribute or empty enclosed text adds no span.
            if (sizeValue == null || endIndex <= startIndex) {
                return;
            }
            try {
                float density = mContext.getResources().getDisplayMetrics().density;
                // Adding 0.5 before truncating rounds to the nearest pixel: 13 dp at density 2.75
                // gives 35.75 + 0.5 = 36.25, so 36 px.
                int size = (int) (Float.parseFloat(sizeValue) * density + 0.5f);
                // A null family and style 0 leave the typeface as it is, so only the size and
                // colors change.
                output.setSpan(new TextAppearanceSpan(null, 0, size, mOriginColors, null),
                        startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从解析器当前标签里取属性值
     */
    private String getAttribute(XMLReader xmlReader, String name) {
        try {
            // Reads private fields of the parser Html uses; if they are not there, the exception
            // is caught and null is returned, so the tag adds no span.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            org.xml.sax.Attributes atts = (org.xml.sax.Attributes) attsField.get(element);
            // Null when the tag has no attribute with this name.
            return atts.getValue(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
