/*
 * Inflates activity_waterfall_watch detached and resolves every view the screens use by id into a
 * final field, filled once in the constructor. Screens pick their part of the layout by showing or
 * hiding the content panels and toolbars held here. For example, the picker tests expect
 * selectContent to be visible while shortcutContent and shortcutToolbar are gone.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.views.WaterfallWatchPreview;

/** The views of activity_waterfall_watch, the layout the face picker and the shortcut editor share. */
public final class WatchScreenBinding {
    public final View root;
    public final FrameLayout adContainerView;
    public final FrameLayout nativeContainer;
    /**
     * Three sibling content panels; a screen shows the one it needs and hides the others.
     */
    public final View selectContent;
    public final View shortcutContent;
    public final View configContent;
    public final View actionButton;
    public final View selectToolbar;
    public final View configToolbar;
    public final Toolbar shortcutToolbar;
    public final ScrollView scrollView;
    /**
     * Lists the current tab's faces. The picker's adapter holds folder paths such as
     * "digital/mist", plus a trailing "null" tile that does not react to clicks.
     */
    public final RecyclerView watchRecycler;
    /**
     * The tab that is shown reports isSelected true; clicking a tab stores the watch type and
     * reloads the list.
     */
    public final View digitalTab;
    public final View analogTab;
    /**
     * Checked means 24-hour. It is hidden while the analog tab is shown.
     */
    public final CompoundButton formatSwitch;
    /**
     * Each option row starts another screen or an outside intent when clicked. premiumOption is
     * hidden for a subscribed user.
     */
    public final View shortcutsOption;
    public final View premiumOption;
    public final View rateOption;
    public final View shareOption;
    public final View privacyOption;
    public final WaterfallWatchPreview watchPreview;
    /**
     * Previews of the chosen face for each tab. selectdAnalog is visible on the analog tab and
     * gone on the digital one, and a row click replaces selectdDigital's drawable.
     */
    public final ImageView selectdAnalog;
    public final ImageView selectdDigital;
    /**
     * Each corner has a container, a TextInputLayout and the dropdown inside it. In the shortcut
     * editor, each dropdown offers 11 actions.
     */
    public final View topLeftContainer;
    public final View topRightContainer;
    public final View bottomLeftContainer;
    public final View bottomRightContainer;
    public final TextInputLayout topLeftInput;
    public final TextInputLayout topRightInput;
    public final TextInputLayout bottomLeftInput;
    public final TextInputLayout bottomRightInput;
    public final AutoCompleteTextView topLeftDropdown;
    public final AutoCompleteTextView topRightDropdown;
    public final AutoCompleteTextView bottomLeftDropdown;
    public final AutoCompleteTextView bottomRightDropdown;
    public final CompoundButton shortcutSwitch;
    public final View disabledOverlay;
    public final View applyButton;

    /**
     * findViewById returns null for any id not under root, so a field whose view is absent from
     * the layout stays null instead of failing here.
     */
    private WatchScreenBinding(View root) {
        this.root = root;
        adContainerView = root.findViewById(R.id.adContainerView);
        nativeContainer = root.findViewById(R.id.nativeContainer);
        selectContent = root.findViewById(R.id.selectContent);
        shortcutContent = root.findViewById(R.id.shortcutContent);
        configContent = root.findViewById(R.id.configContent);
        actionButton = root.findViewById(R.id.actionButton);
        selectToolbar = root.findViewById(R.id.selectToolbar);
        configToolbar = root.findViewById(R.id.configToolbar);
        shortcutToolbar = root.findViewById(R.id.shortcutToolbar);
        scrollView = root.findViewById(R.id.scrollView);
        watchRecycler = root.findViewById(R.id.watchRecycler);
        digitalTab = root.findViewById(R.id.digitalTab);
        analogTab = root.findViewById(R.id.analogTab);
        formatSwitch = root.findViewById(R.id.formatSwitch);
        shortcutsOption = root.findViewById(R.id.shortcutsOption);
        premiumOption = root.findViewById(R.id.premiumOption);
        rateOption = root.findViewById(R.id.rateOption);
        shareOption = root.findViewById(R.id.shareOption);
        privacyOption = root.findViewById(R.id.privacyOption);
        watchPreview = root.findViewById(R.id.watchPreview);
        selectdAnalog = root.findViewById(R.id.selectdAnalog);
        selectdDigital = root.findViewById(R.id.selectdDigital);
        topLeftContainer = root.findViewById(R.id.topLeftContainer);
        topRightContainer = root.findViewById(R.id.topRightContainer);
        bottomLeftContainer = root.findViewById(R.id.bottomLeftContainer);
        bottomRightContainer = root.findViewById(R.id.bottomRightContainer);
        topLeftInput = root.findViewById(R.id.topLeftInput);
        topRightInput = root.findViewById(R.id.topRightInput);
        bottomLeftInput = root.findViewById(R.id.bottomLeftInput);
        bottomRightInput = root.findViewById(R.id.bottomRightInput);
        topLeftDropdown = root.findViewById(R.id.topLeftDropdown);
        topRightDropdown = root.findViewById(R.id.topRightDropdown);
        bottomLeftDropdown = root.findViewById(R.id.bottomLeftDropdown);
        bottomRightDropdown = root.findViewById(R.id.bottomRightDropdown);
        shortcutSwitch = root.findViewById(R.id.shortcutSwitch);
        disabledOverlay = root.findViewById(R.id.disabledOverlay);
        applyButton = root.findViewById(R.id.applyButton);
    }

    public static WatchScreenBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false. The root comes back unattached, and its
        // layout params are not resolved against any parent.
        return new WatchScreenBinding(inflater.inflate(R.layout.activity_waterfall_watch, null, false));
    }
}
