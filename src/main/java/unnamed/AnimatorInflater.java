/*
 * Builds an animator tree from an animation XML resource. loadAnimator opens the resource parser
 * and hands it to parseAnimatorElements, which walks the tags at one depth. Animator and
 * objectAnimator tags become single animators configured by loadValueAnimator, while a set tag
 * recurses to collect its own children and then plays them together or in sequence. Every
 * attribute read goes through one AttributeSet bound to the parser, so each obtainStyledAttributes
 * call sees the tag the parser currently sits on.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimatorInflater {

    /**
     * Also passed for the top-level call, where no set exists to order.
     */
    private static final int ORDERING_TOGETHER = 0;
    /**
     * Each INDEX_ constant must equal the position of its attribute in ANIMATOR_ATTRS, or reads
     * return the wrong attribute.
     */
    private static final int INDEX_INTERPOLATOR = 0;
    private static final int INDEX_DURATION = 1;
    private static final int INDEX_START_OFFSET = 2;
    private static final int INDEX_REPEAT_COUNT = 3;
    private static final int INDEX_REPEAT_MODE = 4;
    private static final int INDEX_VALUE_FROM = 5;
    private static final int INDEX_VALUE_TO = 6;
    private static final int INDEX_VALUE_TYPE = 7;
    private static final int[] ANIMATOR_ATTRS = new int[]{
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startOffset,
            android.R.attr.repeatCount,
            android.R.attr.repeatMode,
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType
    };

    private static final int[] PROPERTY_NAME_ATTRS = new int[]{
            android.R.attr.propertyName
    };
    private static final int INDEX_PROPERTY_NAME = 0;
    /**
     * Read only for set tags, to pick between together and sequential playback.
     */
    private static final int[] ORDERING_ATTRS = new int[]{
            android.R.attr.ordering
    };
    private static final int INDEX_ORDERING = 0;

    /**
     * Consumes parser events until the end tag closing the current depth, building one animator
     * per start tag at this level. Children are attached, in document order, only when parentSet
     * is non-null. With a null parentSet nothing is attached, and the method returns the last
     * animator built, or null when the level has no start tags.
     */
    private static AnimatorBase parseAnimatorElements(Context context, XmlPullParser parser, AttributeSet attrs,
                                                      AnimatorSet2 parentSet, int sequenceOrdering) throws XmlPullParserException, IOException {
        // The depth of the enclosing tag marks where this level ends: an END_TAG at or above it,
        // or the end of the document, stops the loop.
        int depth = parser.getDepth();
        AnimatorBase animatorBase = null;
        List<AnimatorBase> childAnimators = null;
        while (true) {
            int eventType = parser.next();
            if ((eventType == XmlPullParser.END_TAG && parser.getDepth() <= depth) || eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (eventType != XmlPullParser.START_TAG) {
                continue;
            }
            String nodeName = parser.getName();
            if (nodeName.equals("objectAnimator")) {
                animatorBase = loadObjectAnimator(context, attrs);
            } else if (nodeName.equals("animator")) {
                animatorBase = loadValueAnimator(context, attrs, null);
            } else if (nodeName.equals("set")) {
                // The new set becomes this level's result at once, so it is what gets added to
                // parentSet below.
                AnimatorSet2 childSet = (AnimatorSet2) (animatorBase = new AnimatorSet2());
                // Ordering is read before recursing, because the recursion moves the parser on and
                // the attribute set would then describe a later tag.
                TypedArray a = context.obtainStyledAttributes(attrs, ORDERING_ATTRS);
                TypedValue value = new TypedValue();
                a.getValue(INDEX_ORDERING, value);
                // 0 plays the children together, anything else plays them one after another
                int ordering = (value.type == TypedValue.TYPE_INT_DEC) ?
                        value.data :
                        0;
                // The recursion attaches the nested children to childSet itself, so its return
                // value is not needed.
                parseAnimatorElements(context, parser, attrs, childSet, ordering);
                a.recycle();
            } else {
                // This RuntimeException is not wrapped by loadAnimator and aborts the whole load.
                throw new RuntimeException("Unknown animator name: " + parser.getName());
            }
            if (parentSet != null) {
                if (childAnimators == null) {
                    childAnimators = new ArrayList<AnimatorBase>();
                }
                childAnimators.add(animatorBase);
            }
        }

        // A set with no child tags gets neither playTogether nor playSequentially.
        if (parentSet != null && childAnimators != null) {
            AnimatorBase[] animatorsArray = new AnimatorBase[childAnimators.size()];
            int index = 0;
            for (AnimatorBase animator : childAnimators) {
                animatorsArray[index++] = animator;
            }
            if (sequenceOrdering == ORDERING_TOGETHER) {
                parentSet.playTogether(animatorsArray);
            } else {
                parentSet.playSequentially(animatorsArray);
            }
        }
        return animatorBase;
    }

    /**
     * Reads timing, value and interpolator attributes of the current tag into anim, creating a
     * ValueAnimatorConfig when anim is null so loadObjectAnimator can pass its own instance.
     * Values take the float path only when valueType reads as TypedValue.TYPE_NULL, which is also
     * the default for a missing attribute, and neither end is a color. Otherwise they take the int
     * path.
     */
    private static ValueAnimatorConfig loadValueAnimator(Context context, AttributeSet attrs, ValueAnimatorConfig anim) throws Resources.NotFoundException {
        TypedArray arrayAnimator = context.obtainStyledAttributes(attrs, ANIMATOR_ATTRS);

        // Missing duration or startOffset default to 0.
        long duration = arrayAnimator.getInt(INDEX_DURATION, 0);
        long startDelay = arrayAnimator.getInt(INDEX_START_OFFSET, 0);
        int valueType = arrayAnimator.getInt(INDEX_VALUE_TYPE, TypedValue.TYPE_NULL);

        if (anim == null) {
            anim = new ValueAnimatorConfig();
        }

        boolean valuesAreFloats = (valueType == TypedValue.TYPE_NULL);

        // peekValue returns null for an attribute the tag lacks, so presence and type are known
        // without forcing a conversion.
        TypedValue peekedValue = arrayAnimator.peekValue(INDEX_VALUE_FROM);
        boolean hasStartValue = (peekedValue != null);
        int fromType = hasStartValue ? peekedValue.type : 0;

        peekedValue = arrayAnimator.peekValue(INDEX_VALUE_TO);
        boolean hasEndValue = (peekedValue != null);
        int toType = hasEndValue ? peekedValue.type : 0;

        // Check whether values are raw colors
        if ((hasStartValue && fromType >= android.util.TypedValue.TYPE_FIRST_COLOR_INT &&
                fromType <= android.util.TypedValue.TYPE_LAST_COLOR_INT) ||
                (hasEndValue && toType >= android.util.TypedValue.TYPE_FIRST_COLOR_INT &&
                        toType <= android.util.TypedValue.TYPE_LAST_COLOR_INT)) {
            // One color on either end moves both ends to the int path. For example,
            // valueFrom=#FF0000 with valueTo=#0000FF reads both with getColor, and ArgbEvaluator
            // blends them.
            valuesAreFloats = false;
            anim.setEvaluator(new ArgbEvaluator());
        }

        if (valuesAreFloats) {
            float valueFrom;
            float valueTo;

            if (hasStartValue) {
                // getDimension converts dimensions to pixels; other types are read as plain
                // floats.
                if (fromType == TypedValue.TYPE_DIMENSION) {
                    valueFrom = arrayAnimator.getDimension(INDEX_VALUE_FROM, 0f);
                } else {
                    valueFrom = arrayAnimator.getFloat(INDEX_VALUE_FROM, 0f);
                }

                if (hasEndValue) {
                    if (toType == TypedValue.TYPE_DIMENSION) {
                        valueTo = arrayAnimator.getDimension(INDEX_VALUE_TO, 0f);
                    } else {
                        valueTo = arrayAnimator.getFloat(INDEX_VALUE_TO, 0f);
                    }
                    anim.setFloatValues(valueFrom, valueTo);
                } else {
                    anim.setFloatValues(valueFrom);
                }
            } else {
                // If neither value is present, toType is 0, getFloat returns its 0f default, and
                // the animator gets the single value 0f.
                if (toType == TypedValue.TYPE_DIMENSION) {
                    valueTo = arrayAnimator.getDimension(INDEX_VALUE_TO, 0f);
                } else {
                    valueTo = arrayAnimator.getFloat(INDEX_VALUE_TO, 0f);
                }

                anim.setFloatValues(valueTo);
            }
        } else {
            int valueFrom;
            int valueTo;

            if (hasStartValue) {
                if (fromType == TypedValue.TYPE_DIMENSION) {
                    // The cast truncates the pixel size toward zero, so 10.7px becomes 10.
                    valueFrom = (int) arrayAnimator.getDimension(INDEX_VALUE_FROM, 0f);
                } else if (fromType >= TypedValue.TYPE_FIRST_COLOR_INT && fromType <= TypedValue.TYPE_LAST_COLOR_INT) {
                    valueFrom = arrayAnimator.getColor(INDEX_VALUE_FROM, 0);
                } else {
                    valueFrom = arrayAnimator.getInt(INDEX_VALUE_FROM, 0);
                }

                if (hasEndValue) {
                    if (toType == TypedValue.TYPE_DIMENSION) {
                        valueTo = (int) arrayAnimator.getDimension(INDEX_VALUE_TO, 0f);
                    } else if (toType >= TypedValue.TYPE_FIRST_COLOR_INT && toType <= TypedValue.TYPE_LAST_COLOR_INT) {
                        valueTo = arrayAnimator.getColor(INDEX_VALUE_TO, 0);
                    } else {
                        valueTo = arrayAnimator.getInt(INDEX_VALUE_TO, 0);
                    }
                    anim.setIntValues(valueFrom, valueTo);
                } else {
                    anim.setIntValues(valueFrom);
                }
            } else if (hasEndValue) {
                if (toType == TypedValue.TYPE_DIMENSION) {
                    valueTo = (int) arrayAnimator.getDimension(INDEX_VALUE_TO, 0f);
                } else if (toType >= TypedValue.TYPE_FIRST_COLOR_INT && toType <= TypedValue.TYPE_LAST_COLOR_INT) {
                    valueTo = arrayAnimator.getColor(INDEX_VALUE_TO, 0);
                } else {
                    valueTo = arrayAnimator.getInt(INDEX_VALUE_TO, 0);
                }

                anim.setIntValues(valueTo);
            }
        }

        anim.setDuration(duration);
        anim.setStartDelay(startDelay);

        // Repeat count and mode are applied only when the tag sets them, leaving the animator's
        // own defaults otherwise.
        if (arrayAnimator.hasValue(INDEX_REPEAT_COUNT)) {
            anim.setRepeatCount(arrayAnimator.getInt(INDEX_REPEAT_COUNT, 0));
        }
        if (arrayAnimator.hasValue(INDEX_REPEAT_MODE)) {
            anim.setRepeatMode(arrayAnimator.getInt(INDEX_REPEAT_MODE,
                    1));
        }

        // An id of 0 means no interpolator attribute, so the animator keeps its current
        // interpolator.
        int resID = arrayAnimator.getResourceId(INDEX_INTERPOLATOR, 0);
        if (resID > 0) {
            Interpolator interpolator = AnimationUtils.loadInterpolator(context, resID);
            anim.setInterpolator(interpolator);
        }
        // The TypedArray goes back to the pool here and must not be read afterwards.
        arrayAnimator.recycle();

        return anim;
    }

    /**
     * Opens the animation resource, builds its tree and closes the parser in every case.
     * XmlPullParserException and IOException are both rethrown as Resources.NotFoundException with
     * the id in hex and the original as cause; for example, id 255 gives "#0xff".
     */
    public static AnimatorBase loadAnimator(Context context, int id) throws Resources.NotFoundException {
        XmlResourceParser parser = null;

        try {
            parser = context.getResources().getAnimation(id);
            return createAnimatorFromParser(context, parser);
        } catch (XmlPullParserException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } catch (IOException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Shared value and timing attributes are applied first, then the property name. When
     * propertyName is absent, getString yields null and that null is set.
     */
    private static PropertyObjectAnimator loadObjectAnimator(Context context, AttributeSet attrs) throws Resources.NotFoundException {
        PropertyObjectAnimator anim = new PropertyObjectAnimator();

        loadValueAnimator(context, attrs, anim);

        TypedArray a = context.obtainStyledAttributes(attrs, PROPERTY_NAME_ATTRS);
        String propertyName = a.getString(INDEX_PROPERTY_NAME);
        anim.setPropertyName(propertyName);
        a.recycle();

        return anim;
    }

    /**
     * Parsing starts at the document root with no parent set, so the result is the last top-level
     * tag's animator.
     */
    private static AnimatorBase createAnimatorFromParser(Context context, XmlPullParser parser) throws XmlPullParserException, IOException {
        return parseAnimatorElements(context, parser, Xml.asAttributeSet(parser), null, ORDERING_TOGETHER);
    }

}
