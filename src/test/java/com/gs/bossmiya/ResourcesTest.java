/*
 * Checks the generated R ids against the packaged resources under Robolectric. The ids helper
 * reads each nested R class by reflection, and every test walks that map. The tests check that
 * each id resolves to its own type and name, that strings, colours and the dimen give usable
 * values, and that drawables load and layouts inflate. The last test checks that AppTheme points
 * at the drawer styles, and that each of those styles sets every attribute of its styleable.
 */
package com.gs.bossmiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /**
     * Maps each public int field name to its static value, in the order getFields returns them;
     * int[] fields are skipped by the type check.
     */
    private static Map<String, Integer> ids(Class<?> type) throws IllegalAccessException {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            // getInt(null) works because R fields are static, so no instance is needed.
            if (field.getType() == int.class) ids.put(field.getName(), field.getInt(null));
        }
        return ids;
    }

    @Test
    public void everyIdIsAResourceOfItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            // Skipped because its int fields are indexes into styleable arrays, not resource ids,
            // so the type and name lookups would not match.
            if (type == R.styleable.class) continue;
            for (Map.Entry<String, Integer> id : ids(type).entrySet()) {
                String name = type.getSimpleName() + "/" + id.getKey();
                // The field name is the message, so a failure shows which entry broke, for example
                // string/app_name.
                assertEquals(name, type.getSimpleName(), resources.getResourceTypeName(id.getValue()));
                assertEquals(name, id.getKey(), resources.getResourceEntryName(id.getValue()));
            }
        }
    }

    @Test
    public void textsColoursAndDimenGiveValues() throws Exception {
        for (int id : ids(R.string.class).values()) assertFalse(resources.getString(id).isEmpty());
        assertTrue(resources.getStringArray(R.array.switch_tabs).length >= 2);
        TypedValue value = new TypedValue();
        for (int id : ids(R.color.class).values()) {
            // Passing true follows references, so a colour that points at another colour is
            // checked by the value it ends at.
            resources.getValue(id, value, true);
            assertTrue(value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT);
        }
        assertTrue(resources.getDimension(R.dimen.material_drawer_item_primary_text) > 0);
    }

    @Test
    public void drawablesAndMipmapsLoad() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (int id : ids(type).values()) assertNotNull(context.getDrawable(id));
        }
    }

    @Test
    public void layoutsInflate() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int id : ids(R.layout.class).values()) {
            // The FrameLayout root lets the inflater build layout params for the top view without
            // attaching it, so a layout that uses layout_ attributes still inflates.
            assertNotNull(inflater.inflate(id, new FrameLayout(context), false));
        }
    }

    @Test
    public void appThemeGivesTheDrawerStylesAndEachStyleSetsItsAttrs() {
        // The theme is set on this test's context first; otherwise obtainStyledAttributes would
        // resolve against whatever theme the context already has.
        context.setTheme(R.style.AppTheme);
        TypedArray theme = context.obtainStyledAttributes(R.styleable.MaterialDrawerTheme);
        assertEquals(R.style.Widget_MaterialDrawerStyle,
                theme.getResourceId(R.styleable.MaterialDrawerTheme_materialDrawerStyle, 0));
        assertEquals(R.style.Widget_MaterialDrawerHeaderStyle,
                theme.getResourceId(R.styleable.MaterialDrawerTheme_materialDrawerHeaderStyle, 0));
        theme.recycle();

        assertEveryAttrSet(R.style.Widget_MaterialDrawerStyle, R.styleable.MaterialDrawerSliderView);
        assertEveryAttrSet(R.style.Widget_MaterialDrawerHeaderStyle, R.styleable.AccountHeaderView);
        assertEveryAttrSet(R.style.BezelImageView, R.styleable.BezelImageView);
    }

    /**
     * Resolves attrs against style alone, so index i of the result lines up with attrs[i].
     */
    private void assertEveryAttrSet(int style, int[] attrs) {
        TypedArray values = context.obtainStyledAttributes(style, attrs);
        for (int i = 0; i < attrs.length; i++) {
            // hasValue is false when the style neither sets nor inherits the attribute; the
            // message names the style and the failing index.
            assertTrue(resources.getResourceEntryName(style) + " index " + i, values.hasValue(i));
        }
        // The TypedArray is recycled only after every check passes, since a failed assert throws
        // before this line.
        values.recycle();
    }
}
