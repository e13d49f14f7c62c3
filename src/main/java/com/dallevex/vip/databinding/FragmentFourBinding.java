/*
 * Binds the fragment_four layout to typed fields, so callers reach its cards, images and text
 * views without finding them by id themselves. inflate() builds the view tree and passes its root
 * to bind(). bind() looks up each child by id, in a fixed order, and only when every lookup
 * succeeds passes them all to the private constructor, which stores them in final fields. If a
 * lookup fails, bind() turns the id it was looking for into its resource name and throws a
 * NullPointerException whose message is that name appended to the result of stringDecrypt.
 * stringDecrypt turns pairs of characters into bytes, runs a chained XOR over them, builds a
 * String, and falls back to an empty string if any step throws.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.R;

/**
 * Implements ViewBinding, so code that only knows the ViewBinding interface can still reach the
 * layout's root through getRoot().
 */
public final class FragmentFourBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final AppCompatTextView content;
    @NonNull
    public final MaterialCardView five;
    @NonNull
    public final MaterialCardView four;
    @NonNull
    public final AppCompatTextView fourContent;
    @NonNull
    public final AppCompatImageView fourImg;
    @NonNull
    public final AppCompatTextView fourName;
    @NonNull
    public final MaterialCardView iconCard;
    @NonNull
    public final MaterialCardView image1;
    @NonNull
    public final MaterialCardView image2;
    @NonNull
    public final MaterialCardView image3;
    @NonNull
    public final MaterialCardView image4;
    @NonNull
    public final MaterialCardView image5;
    @NonNull
    public final AppCompatImageView img;
    @NonNull
    public final MaterialCardView imgCard;
    @NonNull
    public final MaterialCardView infoCard;
    @NonNull
    public final MaterialCardView itemFour;
    @NonNull
    public final MaterialCardView itemOne;
    @NonNull
    public final MaterialCardView itemThree;
    @NonNull
    public final MaterialCardView itemTwo;
    @NonNull
    public final AppCompatTextView name;
    @NonNull
    public final MaterialCardView one;
    @NonNull
    public final AppCompatTextView oneContent;
    @NonNull
    public final AppCompatImageView oneImg;
    @NonNull
    public final AppCompatTextView oneName;
    @NonNull
    public final AppCompatImageView right1;
    @NonNull
    public final AppCompatImageView right2;
    @NonNull
    public final AppCompatImageView right3;
    @NonNull
    public final AppCompatImageView right4;
    @NonNull
    public final AppCompatImageView right5;
    @NonNull
    public final AppCompatTextView size;
    @NonNull
    public final AppCompatTextView subtitle;
    @NonNull
    public final AppCompatTextView text1;
    @NonNull
    public final AppCompatTextView text2;
    @NonNull
    public final AppCompatTextView text3;
    @NonNull
    public final AppCompatTextView text4;
    @NonNull
    public final AppCompatTextView text5;
    @NonNull
    public final MaterialCardView three;
    @NonNull
    public final AppCompatTextView threeContent;
    @NonNull
    public final AppCompatImageView threeImg;
    @NonNull
    public final AppCompatTextView threeName;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatImageView towBottomImage;
    @NonNull
    public final MaterialCardView two;
    @NonNull
    public final AppCompatTextView twoContent;
    @NonNull
    public final AppCompatImageView twoImg;
    @NonNull
    public final AppCompatTextView twoName;

    /**
     * Private, so bind() is the only way to build an instance. Many parameters share a type, so a
     * swapped argument at the call in bind() would still compile but put views in the wrong
     * fields; the argument order must match this parameter list.
     */
    private FragmentFourBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull AppCompatTextView content,
            @NonNull MaterialCardView five, @NonNull MaterialCardView four,
            @NonNull AppCompatTextView fourContent, @NonNull AppCompatImageView fourImg,
            @NonNull AppCompatTextView fourName, @NonNull MaterialCardView iconCard,
            @NonNull MaterialCardView image1, @NonNull MaterialCardView image2,
            @NonNull MaterialCardView image3, @NonNull MaterialCardView image4,
            @NonNull MaterialCardView image5, @NonNull AppCompatImageView img,
            @NonNull MaterialCardView imgCard, @NonNull MaterialCardView infoCard,
            @NonNull MaterialCardView itemFour, @NonNull MaterialCardView itemOne,
            @NonNull MaterialCardView itemThree, @NonNull MaterialCardView itemTwo,
            @NonNull AppCompatTextView name, @NonNull MaterialCardView one,
            @NonNull AppCompatTextView oneContent, @NonNull AppCompatImageView oneImg,
            @NonNull AppCompatTextView oneName, @NonNull AppCompatImageView right1,
            @NonNull AppCompatImageView right2, @NonNull AppCompatImageView right3,
            @NonNull AppCompatImageView right4, @NonNull AppCompatImageView right5,
            @NonNull AppCompatTextView size, @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3, @NonNull AppCompatTextView text4,
            @NonNull AppCompatTextView text5, @NonNull MaterialCardView three,
            @NonNull AppCompatTextView threeContent, @NonNull AppCompatImageView threeImg,
            @NonNull AppCompatTextView threeName, @NonNull AppCompatTextView title,
            @NonNull AppCompatImageView towBottomImage, @NonNull MaterialCardView two,
            @NonNull AppCompatTextView twoContent, @NonNull AppCompatImageView twoImg,
            @NonNull AppCompatTextView twoName) {
        // Plain assignments with no checks of their own; the non-null guarantee comes entirely
        // from bind().
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.content = content;
        this.five = five;
        this.four = four;
        this.fourContent = fourContent;
        this.fourImg = fourImg;
        this.fourName = fourName;
        this.iconCard = iconCard;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.img = img;
        this.imgCard = imgCard;
        this.infoCard = infoCard;
        this.itemFour = itemFour;
        this.itemOne = itemOne;
        this.itemThree = itemThree;
        this.itemTwo = itemTwo;
        this.name = name;
        this.one = one;
        this.oneContent = oneContent;
        this.oneImg = oneImg;
        this.oneName = oneName;
        this.right1 = right1;
        this.right2 = right2;
        this.right3 = right3;
        this.right4 = right4;
        this.right5 = right5;
        this.size = size;
        this.subtitle = subtitle;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.three = three;
        this.threeContent = threeContent;
        this.threeImg = threeImg;
        this.threeName = threeName;
        this.title = title;
        this.towBottomImage = towBottomImage;
        this.two = two;
        this.twoContent = twoContent;
        this.twoImg = twoImg;
        this.twoName = twoName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout params from a container
        // and is left detached; use the three-argument form when a parent is at hand.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so LayoutInflater returns the layout's own
        // root rather than the parent. Passing the parent still lets it supply layout params for
        // the root.
        View root = inflater.inflate(R.layout.fragment_four, parent, false);
        // Attaching is done by hand after inflation. A true flag needs a non-null parent, because
        // addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound whether or not it was attached, so the same lookups and error path
        // apply to both inflate overloads.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all the ids below, not only one from inflate(); this
     * lets a caller bind a view it inflated itself.
     */
    @NonNull
    public static FragmentFourBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block gives one shared exit: any failed lookup breaks out past the return to
        // the error code below, with id still holding the id that failed. Lookups run in the order
        // written, so the first missing view is the one reported. For example, if both content and
        // five are absent, the loop stops at content and its name goes into the message.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById is generic, so the type comes from the variable it is assigned to.
            // A view that has this id but a different class fails here with a ClassCastException,
            // not through the missing-id path.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.five;
            MaterialCardView five = ViewBindings.findChildViewById(rootView, id);
            if (five == null) {
                break missingId;
            }
            id = R.id.four;
            MaterialCardView four = ViewBindings.findChildViewById(rootView, id);
            if (four == null) {
                break missingId;
            }
            id = R.id.fourContent;
            AppCompatTextView fourContent = ViewBindings.findChildViewById(rootView, id);
            if (fourContent == null) {
                break missingId;
            }
            id = R.id.fourImg;
            AppCompatImageView fourImg = ViewBindings.findChildViewById(rootView, id);
            if (fourImg == null) {
                break missingId;
            }
            id = R.id.fourName;
            AppCompatTextView fourName = ViewBindings.findChildViewById(rootView, id);
            if (fourName == null) {
                break missingId;
            }
            id = R.id.iconCard;
            MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
            if (iconCard == null) {
                break missingId;
            }
            id = R.id.image1;
            MaterialCardView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }
            id = R.id.image2;
            MaterialCardView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }
            id = R.id.image3;
            MaterialCardView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }
            id = R.id.image4;
            MaterialCardView image4 = ViewBindings.findChildViewById(rootView, id);
            if (image4 == null) {
                break missingId;
            }
            id = R.id.image5;
            MaterialCardView image5 = ViewBindings.findChildViewById(rootView, id);
            if (image5 == null) {
                break missingId;
            }
            id = R.id.img;
            AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }
            id = R.id.imgCard;
            MaterialCardView imgCard = ViewBindings.findChildViewById(rootView, id);
            if (imgCard == null) {
                break missingId;
            }
            id = R.id.infoCard;
            MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }
            id = R.id.itemFour;
            MaterialCardView itemFour = ViewBindings.findChildViewById(rootView, id);
            if (itemFour == null) {
                break missingId;
            }
            id = R.id.itemOne;
            MaterialCardView itemOne = ViewBindings.findChildViewById(rootView, id);
            if (itemOne == null) {
                break missingId;
            }
            id = R.id.itemThree;
            MaterialCardView itemThree = ViewBindings.findChildViewById(rootView, id);
            if (itemThree == null) {
                break missingId;
            }
            id = R.id.itemTwo;
            MaterialCardView itemTwo = ViewBindings.findChildViewById(rootView, id);
            if (itemTwo == null) {
                break missingId;
            }
            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.one;
            MaterialCardView one = ViewBindings.findChildViewById(rootView, id);
            if (one == null) {
                break missingId;
            }
            id = R.id.oneContent;
            AppCompatTextView oneContent = ViewBindings.findChildViewById(rootView, id);
            if (oneContent == null) {
                break missingId;
            }
            id = R.id.oneImg;
            AppCompatImageView oneImg = ViewBindings.findChildViewById(rootView, id);
            if (oneImg == null) {
                break missingId;
            }
            id = R.id.oneName;
            AppCompatTextView oneName = ViewBindings.findChildViewById(rootView, id);
            if (oneName == null) {
                break missingId;
            }
            id = R.id.right1;
            AppCompatImageView right1 = ViewBindings.findChildViewById(rootView, id);
            if (right1 == null) {
                break missingId;
            }
            id = R.id.right2;
            AppCompatImageView right2 = ViewBindings.findChildViewById(rootView, id);
            if (right2 == null) {
                break missingId;
            }
            id = R.id.right3;
            AppCompatImageView right3 = ViewBindings.findChildViewById(rootView, id);
            if (right3 == null) {
                break missingId;
            }
            id = R.id.right4;
            AppCompatImageView right4 = ViewBindings.findChildViewById(rootView, id);
            if (right4 == null) {
                break missingId;
            }
            id = R.id.right5;
            AppCompatImageView right5 = ViewBindings.findChildViewById(rootView, id);
            if (right5 == null) {
                break missingId;
            }
            id = R.id.size;
            AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }
            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.text1;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            id = R.id.text2;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }
            id = R.id.text3;
            AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }
            id = R.id.text4;
            AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }
            id = R.id.text5;
            AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }
            id = R.id.three;
            MaterialCardView three = ViewBindings.findChildViewById(rootView, id);
            if (three == null) {
                break missingId;
            }
            id = R.id.threeContent;
            AppCompatTextView threeContent = ViewBindings.findChildViewById(rootView, id);
            if (threeContent == null) {
                break missingId;
            }
            id = R.id.threeImg;
            AppCompatImageView threeImg = ViewBindings.findChildViewById(rootView, id);
            if (threeImg == null) {
                break missingId;
            }
            id = R.id.threeName;
            AppCompatTextView threeName = ViewBindings.findChildViewById(rootView, id);
            if (threeName == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // This lookup uses the snake_case id tow_bottom_image, so the error message for a
            // missing view would show that spelling, not the field name.
            id = R.id.tow_bottom_image;
            AppCompatImageView towBottomImage = ViewBindings.findChildViewById(rootView, id);
            if (towBottomImage == null) {
                break missingId;
            }
            id = R.id.two;
            MaterialCardView two = ViewBindings.findChildViewById(rootView, id);
            if (two == null) {
                break missingId;
            }
            id = R.id.twoContent;
            AppCompatTextView twoContent = ViewBindings.findChildViewById(rootView, id);
            if (twoContent == null) {
                break missingId;
            }
            id = R.id.twoImg;
            AppCompatImageView twoImg = ViewBindings.findChildViewById(rootView, id);
            if (twoImg == null) {
                break missingId;
            }
            id = R.id.twoName;
            AppCompatTextView twoName = ViewBindings.findChildViewById(rootView, id);
            if (twoName == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null. The cast of rootView relies on the
            // layout's root being a LinearLayoutCompat, and the arguments follow the constructor's
            // parameter order exactly.
            return new FragmentFourBinding((LinearLayoutCompat) rootView, appBarLayout, content,
                    five, four, fourContent, fourImg, fourName, iconCard, image1, image2, image3,
                    image4, image5, img, imgCard, infoCard, itemFour, itemOne, itemThree, itemTwo,
                    name, one, oneContent, oneImg, oneName, right1, right2, right3, right4, right5,
                    size, subtitle, text1, text2, text3, text4, text5, three, threeContent,
                    threeImg, threeName, title, towBottomImage, two, twoContent, twoImg, twoName);
        }
        // Resolves the failed id to its full resource name, in the form package:type/entry, so the
        // message points at the exact id in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException carrying the resource name appended to whatever
        // stringDecrypt returns. Since stringDecrypt never returns null, concat always has a
        // receiver.
        throw new NullPointerException(stringDecrypt("",66).concat(missingId));
    }
    /**
     * Reads the input as character pairs, one pair per byte. Length is halved with integer
     * division, so an odd-length input drops its last character; for example, seven characters
     * give three bytes. k is folded into the XOR key below, and the first byte is keyed separately
     * by a fixed constant.
     */
    public static String stringDecrypt(String bs, int k) {
        try {
            int dataByteCount = bs.length() / 2;
            char[] arrayOfChar = bs.toCharArray();
            byte[] arrayOfByte = new byte[dataByteCount];
            for (int i = 0; i < arrayOfByte.length; i++) {
                int num = i * 2;
                // A character's position in the lookup string gives its four-bit value. The first
                // character of the pair becomes the high half of the byte after the shift below.
                int first = "".indexOf(arrayOfChar[num]);
                first <<= 4;
                int second = "".indexOf(arrayOfChar[num + 1]);
                // Joins the two halves into one value; for example, positions 3 and 10 give (3 <<
                // 4) | 10 = 58.
                first |= second;
                // The cast keeps only the low eight bits of the combined value.
                arrayOfByte[i] = (byte)first;
            }
            // Only the low four bits of k are flipped. For the call in bind(), k = 66 (0x42) gives
            // key 0x4D, which is 77.
            byte key = (byte) (k^ 0xF);
            byte kk = 0x4E;
            // The first byte is decoded on its own with the constant 0x4E. With an input shorter
            // than two characters the byte array is empty, this index throws, and the catch below
            // returns an empty string.
            byte last = (byte)(kk ^ arrayOfByte[0]);
            arrayOfByte[0] = last;
            // Each output byte is the previous output byte XOR the current input byte XOR the key,
            // so the bytes must be decoded in order from the first. For example, a previous output
            // of 0x10, input 0x20 and key 0x4D give 0x10 ^ 0x20 = 0x30, then 0x30 ^ 0x4D = 0x7D.
            for (int i = 1; i < arrayOfByte.length; i++) {
                last = (byte)(last ^ arrayOfByte[i] ^ key);
                // Writing each result back into the array lets the array hold the decoded bytes
                // when the loop ends, while last carries the chain forward to the next byte.
                arrayOfByte[i] = last;
            }
            // The charset is chosen by name. A name the runtime does not support throws
            // UnsupportedEncodingException, which lands in the catch below like any other failure.
            String str = new String(arrayOfByte, "");
            return str;
        } catch (Exception e) {
            // Failures are only printed to standard error, not rethrown, so the caller cannot tell
            // a failed decode apart from a legitimately empty result.
            e.printStackTrace();
        }
        // The empty string is reached only after an exception. The method never returns null, so
        // callers such as bind() can use the result directly.
        return "";
    }
}
