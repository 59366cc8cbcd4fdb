package app.resources;

/**
 * Attribute resource ids, each equal to the aapt value noted above it. These values must match the
 * resource table packaged with the app; otherwise attribute lookups such as obtainStyledAttributes
 * read the wrong attribute or fail. Each field is a static final int with a literal initializer,
 * so it is a compile-time constant and its value is copied into every class that uses it. Changing
 * a value therefore only takes effect once all users are recompiled. Entries are ordered by rising
 * value, and skipped values are resources this class does not list. Some names, such as icon and
 * title, also appear in ViewIds with different values, because they are a different resource type.
 * The two classes' ids cannot be swapped for each other. Mixed naming styles, including snake_case
 * names, follow the resource names exactly and must stay as they are to match the layouts and
 * styles that declare them.
 */
public final class AttrIds {

  // aapt resource value: 0x7F040000
  public static final int PagerIndicatorStyle = 0x7F040000;
  // aapt resource value: 0x7F040001
  public static final int SliderStyle = 0x7F040001;
  // aapt resource value: 0x7F040002
  public static final int actionBarDivider = 0x7F040002;
  // aapt resource value: 0x7F040003
  public static final int actionBarItemBackground = 0x7F040003;
  // aapt resource value: 0x7F040004
  public static final int actionBarPopupTheme = 0x7F040004;
  // aapt resource value: 0x7F040005
  public static final int actionBarSize = 0x7F040005;
  // aapt resource value: 0x7F040006
  public static final int actionBarSplitStyle = 0x7F040006;
  // aapt resource value: 0x7F040007
  public static final int actionBarStyle = 0x7F040007;
  // aapt resource value: 0x7F040008
  public static final int actionBarTabBarStyle = 0x7F040008;
  // aapt resource value: 0x7F040009
  public static final int actionBarTabStyle = 0x7F040009;
  // aapt resource value: 0x7F04000A
  public static final int actionBarTabTextStyle = 0x7F04000A;
  // aapt resource value: 0x7F04000B
  public static final int actionBarTheme = 0x7F04000B;
  // aapt resource value: 0x7F04000C
  public static final int actionBarWidgetTheme = 0x7F04000C;
  // aapt resource value: 0x7F04000D
  public static final int actionButtonStyle = 0x7F04000D;
  // aapt resource value: 0x7F04000E
  public static final int actionDropDownStyle = 0x7F04000E;
  // aapt resource value: 0x7F04000F
  public static final int actionLayout = 0x7F04000F;
  // aapt resource value: 0x7F040010
  public static final int actionMenuTextAppearance = 0x7F040010;
  // aapt resource value: 0x7F040011
  public static final int actionMenuTextColor = 0x7F040011;
  // aapt resource value: 0x7F040012
  public static final int actionModeBackground = 0x7F040012;
  // aapt resource value: 0x7F040013
  public static final int actionModeCloseButtonStyle = 0x7F040013;
  // aapt resource value: 0x7F040014
  public static final int actionModeCloseDrawable = 0x7F040014;
  // aapt resource value: 0x7F040015
  public static final int actionModeCopyDrawable = 0x7F040015;
  // aapt resource value: 0x7F040016
  public static final int actionModeCutDrawable = 0x7F040016;
  // aapt resource value: 0x7F040017
  public static final int actionModeFindDrawable = 0x7F040017;
  // aapt resource value: 0x7F040018
  public static final int actionModePasteDrawable = 0x7F040018;
  // aapt resource value: 0x7F040019
  public static final int actionModePopupWindowStyle = 0x7F040019;
  // aapt resource value: 0x7F04001A
  public static final int actionModeSelectAllDrawable = 0x7F04001A;
  // aapt resource value: 0x7F04001B
  public static final int actionModeShareDrawable = 0x7F04001B;
  // aapt resource value: 0x7F04001C
  public static final int actionModeSplitBackground = 0x7F04001C;
  // aapt resource value: 0x7F04001D
  public static final int actionModeStyle = 0x7F04001D;
  // aapt resource value: 0x7F04001E
  public static final int actionModeWebSearchDrawable = 0x7F04001E;
  // aapt resource value: 0x7F04001F
  public static final int actionOverflowButtonStyle = 0x7F04001F;
  // aapt resource value: 0x7F040020
  public static final int actionOverflowMenuStyle = 0x7F040020;
  // aapt resource value: 0x7F040021
  public static final int actionProviderClass = 0x7F040021;
  // aapt resource value: 0x7F040022
  public static final int actionViewClass = 0x7F040022;
  // aapt resource value: 0x7F040023
  public static final int activityChooserViewStyle = 0x7F040023;
  // aapt resource value: 0x7F040025
  public static final int alertDialogButtonGroupStyle = 0x7F040025;
  // aapt resource value: 0x7F040026
  public static final int alertDialogCenterButtons = 0x7F040026;
  // aapt resource value: 0x7F040027
  public static final int alertDialogStyle = 0x7F040027;
  // aapt resource value: 0x7F040028
  public static final int alertDialogTheme = 0x7F040028;
  // aapt resource value: 0x7F040032
  public static final int autoCompleteTextViewStyle = 0x7F040032;
  // aapt resource value: 0x7F040038
  public static final int auto_cycle = 0x7F040038;
  // aapt resource value: 0x7F040039
  public static final int background = 0x7F040039;
  // aapt resource value: 0x7F04003A
  public static final int backgroundSplit = 0x7F04003A;
  // aapt resource value: 0x7F04003B
  public static final int backgroundStacked = 0x7F04003B;
  // aapt resource value: 0x7F04003C
  public static final int backgroundTint = 0x7F04003C;
  // aapt resource value: 0x7F04003D
  public static final int backgroundTintMode = 0x7F04003D;
  // aapt resource value: 0x7F040054
  public static final int buttonBarButtonStyle = 0x7F040054;
  // aapt resource value: 0x7F040055
  public static final int buttonBarNegativeButtonStyle = 0x7F040055;
  // aapt resource value: 0x7F040056
  public static final int buttonBarNeutralButtonStyle = 0x7F040056;
  // aapt resource value: 0x7F040057
  public static final int buttonBarPositiveButtonStyle = 0x7F040057;
  // aapt resource value: 0x7F040058
  public static final int buttonBarStyle = 0x7F040058;
  // aapt resource value: 0x7F04005B
  public static final int buttonPanelSideLayout = 0x7F04005B;
  // aapt resource value: 0x7F04005D
  public static final int buttonStyle = 0x7F04005D;
  // aapt resource value: 0x7F04005E
  public static final int buttonStyleSmall = 0x7F04005E;
  // aapt resource value: 0x7F040068
  public static final int checkboxStyle = 0x7F040068;
  // aapt resource value: 0x7F04006D
  public static final int checkedTextViewStyle = 0x7F04006D;
  // aapt resource value: 0x7F040085
  public static final int closeIcon = 0x7F040085;
  // aapt resource value: 0x7F04008C
  public static final int closeItemLayout = 0x7F04008C;
  // aapt resource value: 0x7F04008D
  public static final int collapseContentDescription = 0x7F04008D;
  // aapt resource value: 0x7F04008E
  public static final int collapseIcon = 0x7F04008E;
  // aapt resource value: 0x7F040091
  public static final int color = 0x7F040091;
  // aapt resource value: 0x7F040092
  public static final int colorAccent = 0x7F040092;
  // aapt resource value: 0x7F040094
  public static final int colorButtonNormal = 0x7F040094;
  // aapt resource value: 0x7F040095
  public static final int colorControlActivated = 0x7F040095;
  // aapt resource value: 0x7F040096
  public static final int colorControlHighlight = 0x7F040096;
  // aapt resource value: 0x7F040097
  public static final int colorControlNormal = 0x7F040097;
  // aapt resource value: 0x7F040099
  public static final int colorPrimary = 0x7F040099;
  // aapt resource value: 0x7F04009A
  public static final int colorPrimaryDark = 0x7F04009A;
  // aapt resource value: 0x7F04009D
  public static final int colorSwitchThumbNormal = 0x7F04009D;
  // aapt resource value: 0x7F04009E
  public static final int commitIcon = 0x7F04009E;
  // aapt resource value: 0x7F0400A6
  public static final int contentInsetEnd = 0x7F0400A6;
  // aapt resource value: 0x7F0400A8
  public static final int contentInsetLeft = 0x7F0400A8;
  // aapt resource value: 0x7F0400A9
  public static final int contentInsetRight = 0x7F0400A9;
  // aapt resource value: 0x7F0400AA
  public static final int contentInsetStart = 0x7F0400AA;
  // aapt resource value: 0x7F0400BA
  public static final int customNavigationLayout = 0x7F0400BA;
  // aapt resource value: 0x7F0400BD
  public static final int dialogPreferredPadding = 0x7F0400BD;
  // aapt resource value: 0x7F0400BE
  public static final int dialogTheme = 0x7F0400BE;
  // aapt resource value: 0x7F0400BF
  public static final int displayOptions = 0x7F0400BF;
  // aapt resource value: 0x7F0400C0
  public static final int divider = 0x7F0400C0;
  // aapt resource value: 0x7F0400C1
  public static final int dividerHorizontal = 0x7F0400C1;
  // aapt resource value: 0x7F0400C2
  public static final int dividerPadding = 0x7F0400C2;
  // aapt resource value: 0x7F0400C3
  public static final int dividerVertical = 0x7F0400C3;
  // aapt resource value: 0x7F0400C4
  public static final int drawableSize = 0x7F0400C4;
  // aapt resource value: 0x7F0400C5
  public static final int drawerArrowStyle = 0x7F0400C5;
  // aapt resource value: 0x7F0400C6
  public static final int dropDownListViewStyle = 0x7F0400C6;
  // aapt resource value: 0x7F0400C7
  public static final int dropdownListPreferredItemHeight = 0x7F0400C7;
  // aapt resource value: 0x7F0400C8
  public static final int editTextBackground = 0x7F0400C8;
  // aapt resource value: 0x7F0400C9
  public static final int editTextColor = 0x7F0400C9;
  // aapt resource value: 0x7F0400CA
  public static final int editTextStyle = 0x7F0400CA;
  // aapt resource value: 0x7F0400CB
  public static final int elevation = 0x7F0400CB;
  // aapt resource value: 0x7F0400D0
  public static final int expandActivityOverflowButtonDrawable = 0x7F0400D0;
  // aapt resource value: 0x7F0400F2
  public static final int gapBetweenBars = 0x7F0400F2;
  // aapt resource value: 0x7F0400F3
  public static final int goIcon = 0x7F0400F3;
  // aapt resource value: 0x7F0400F5
  public static final int height = 0x7F0400F5;
  // aapt resource value: 0x7F0400FA
  public static final int hideOnContentScroll = 0x7F0400FA;
  // aapt resource value: 0x7F0400FF
  public static final int homeAsUpIndicator = 0x7F0400FF;
  // aapt resource value: 0x7F040100
  public static final int homeLayout = 0x7F040100;
  // aapt resource value: 0x7F040102
  public static final int icon = 0x7F040102;
  // aapt resource value: 0x7F04010A
  public static final int iconifiedByDefault = 0x7F04010A;
  // aapt resource value: 0x7F04010E
  public static final int indeterminateProgressStyle = 0x7F04010E;
  // aapt resource value: 0x7F04010F
  public static final int indicator_visibility = 0x7F04010F;
  // aapt resource value: 0x7F040110
  public static final int initialActivityCount = 0x7F040110;
  // aapt resource value: 0x7F040112
  public static final int isLightTheme = 0x7F040112;
  // aapt resource value: 0x7F040119
  public static final int itemPadding = 0x7F040119;
  // aapt resource value: 0x7F040122
  public static final int layout = 0x7F040122;
  // aapt resource value: 0x7F040131
  public static final int listChoiceBackgroundIndicator = 0x7F040131;
  // aapt resource value: 0x7F040132
  public static final int listDividerAlertDialog = 0x7F040132;
  // aapt resource value: 0x7F040133
  public static final int listItemLayout = 0x7F040133;
  // aapt resource value: 0x7F040134
  public static final int listLayout = 0x7F040134;
  // aapt resource value: 0x7F040136
  public static final int listPopupWindowStyle = 0x7F040136;
  // aapt resource value: 0x7F040137
  public static final int listPreferredItemHeight = 0x7F040137;
  // aapt resource value: 0x7F040138
  public static final int listPreferredItemHeightLarge = 0x7F040138;
  // aapt resource value: 0x7F040139
  public static final int listPreferredItemHeightSmall = 0x7F040139;
  // aapt resource value: 0x7F04013A
  public static final int listPreferredItemPaddingLeft = 0x7F04013A;
  // aapt resource value: 0x7F04013B
  public static final int listPreferredItemPaddingRight = 0x7F04013B;
  // aapt resource value: 0x7F04013C
  public static final int logo = 0x7F04013C;
  // aapt resource value: 0x7F040141
  public static final int maxButtonHeight = 0x7F040141;
  // aapt resource value: 0x7F040143
  public static final int measureWithLargestChild = 0x7F040143;
  // aapt resource value: 0x7F040145
  public static final int multiChoiceItemLayout = 0x7F040145;
  // aapt resource value: 0x7F04014C
  public static final int navigationContentDescription = 0x7F04014C;
  // aapt resource value: 0x7F04014D
  public static final int navigationIcon = 0x7F04014D;
  // aapt resource value: 0x7F04014E
  public static final int navigationMode = 0x7F04014E;
  // aapt resource value: 0x7F040151
  public static final int overlapAnchor = 0x7F040151;
  // aapt resource value: 0x7F040153
  public static final int paddingEnd = 0x7F040153;
  // aapt resource value: 0x7F040154
  public static final int paddingStart = 0x7F040154;
  // aapt resource value: 0x7F040156
  public static final int padding_bottom = 0x7F040156;
  // aapt resource value: 0x7F040157
  public static final int padding_left = 0x7F040157;
  // aapt resource value: 0x7F040158
  public static final int padding_right = 0x7F040158;
  // aapt resource value: 0x7F040159
  public static final int padding_top = 0x7F040159;
  // aapt resource value: 0x7F04015A
  public static final int pager_animation = 0x7F04015A;
  // aapt resource value: 0x7F04015B
  public static final int pager_animation_span = 0x7F04015B;
  // aapt resource value: 0x7F04015C
  public static final int panelBackground = 0x7F04015C;
  // aapt resource value: 0x7F04015D
  public static final int panelMenuListTheme = 0x7F04015D;
  // aapt resource value: 0x7F04015E
  public static final int panelMenuListWidth = 0x7F04015E;
  // aapt resource value: 0x7F040164
  public static final int popupMenuStyle = 0x7F040164;
  // aapt resource value: 0x7F040165
  public static final int popupTheme = 0x7F040165;
  // aapt resource value: 0x7F040166
  public static final int popupWindowStyle = 0x7F040166;
  // aapt resource value: 0x7F040167
  public static final int preserveIconSpacing = 0x7F040167;
  // aapt resource value: 0x7F040169
  public static final int progressBarPadding = 0x7F040169;
  // aapt resource value: 0x7F04016A
  public static final int progressBarStyle = 0x7F04016A;
  // aapt resource value: 0x7F04016B
  public static final int queryBackground = 0x7F04016B;
  // aapt resource value: 0x7F04016C
  public static final int queryHint = 0x7F04016C;
  // aapt resource value: 0x7F04016D
  public static final int radioButtonStyle = 0x7F04016D;
  // aapt resource value: 0x7F04016E
  public static final int ratingBarStyle = 0x7F04016E;
  // aapt resource value: 0x7F040177
  public static final int searchHintIcon = 0x7F040177;
  // aapt resource value: 0x7F040178
  public static final int searchIcon = 0x7F040178;
  // aapt resource value: 0x7F040179
  public static final int searchViewStyle = 0x7F040179;
  // aapt resource value: 0x7F04017B
  public static final int selectableItemBackground = 0x7F04017B;
  // aapt resource value: 0x7F04017C
  public static final int selectableItemBackgroundBorderless = 0x7F04017C;
  // aapt resource value: 0x7F04017D
  public static final int selected_color = 0x7F04017D;
  // aapt resource value: 0x7F04017E
  public static final int selected_drawable = 0x7F04017E;
  // aapt resource value: 0x7F04017F
  public static final int selected_height = 0x7F04017F;
  // aapt resource value: 0x7F040180
  public static final int selected_padding_bottom = 0x7F040180;
  // aapt resource value: 0x7F040181
  public static final int selected_padding_left = 0x7F040181;
  // aapt resource value: 0x7F040182
  public static final int selected_padding_right = 0x7F040182;
  // aapt resource value: 0x7F040183
  public static final int selected_padding_top = 0x7F040183;
  // aapt resource value: 0x7F040184
  public static final int selected_width = 0x7F040184;
  // aapt resource value: 0x7F040185
  public static final int shape = 0x7F040185;
  // aapt resource value: 0x7F040186
  public static final int showAsAction = 0x7F040186;
  // aapt resource value: 0x7F040187
  public static final int showDividers = 0x7F040187;
  // aapt resource value: 0x7F040189
  public static final int showText = 0x7F040189;
  // aapt resource value: 0x7F04018B
  public static final int singleChoiceItemLayout = 0x7F04018B;
  // aapt resource value: 0x7F040191
  public static final int spinBars = 0x7F040191;
  // aapt resource value: 0x7F040192
  public static final int spinnerDropDownItemStyle = 0x7F040192;
  // aapt resource value: 0x7F040193
  public static final int spinnerStyle = 0x7F040193;
  // aapt resource value: 0x7F040194
  public static final int splitTrack = 0x7F040194;
  // aapt resource value: 0x7F040197
  public static final int state_above_anchor = 0x7F040197;
  // aapt resource value: 0x7F0401A1
  public static final int submitBackground = 0x7F0401A1;
  // aapt resource value: 0x7F0401A2
  public static final int subtitle = 0x7F0401A2;
  // aapt resource value: 0x7F0401A3
  public static final int subtitleTextAppearance = 0x7F0401A3;
  // aapt resource value: 0x7F0401A5
  public static final int subtitleTextStyle = 0x7F0401A5;
  // aapt resource value: 0x7F0401A6
  public static final int suggestionRowLayout = 0x7F0401A6;
  // aapt resource value: 0x7F0401A7
  public static final int switchMinWidth = 0x7F0401A7;
  // aapt resource value: 0x7F0401A8
  public static final int switchPadding = 0x7F0401A8;
  // aapt resource value: 0x7F0401A9
  public static final int switchStyle = 0x7F0401A9;
  // aapt resource value: 0x7F0401AA
  public static final int switchTextAppearance = 0x7F0401AA;
  // aapt resource value: 0x7F0401C5
  public static final int textAllCaps = 0x7F0401C5;
  // aapt resource value: 0x7F0401D0
  public static final int textAppearanceLargePopupMenu = 0x7F0401D0;
  // aapt resource value: 0x7F0401D1
  public static final int textAppearanceListItem = 0x7F0401D1;
  // aapt resource value: 0x7F0401D3
  public static final int textAppearanceListItemSmall = 0x7F0401D3;
  // aapt resource value: 0x7F0401D6
  public static final int textAppearanceSearchResultSubtitle = 0x7F0401D6;
  // aapt resource value: 0x7F0401D7
  public static final int textAppearanceSearchResultTitle = 0x7F0401D7;
  // aapt resource value: 0x7F0401D8
  public static final int textAppearanceSmallPopupMenu = 0x7F0401D8;
  // aapt resource value: 0x7F0401DB
  public static final int textColorAlertDialogListItem = 0x7F0401DB;
  // aapt resource value: 0x7F0401DC
  public static final int textColorSearchUrl = 0x7F0401DC;
  // aapt resource value: 0x7F0401E0
  public static final int theme = 0x7F0401E0;
  // aapt resource value: 0x7F0401E1
  public static final int thickness = 0x7F0401E1;
  // aapt resource value: 0x7F0401E2
  public static final int thumbTextPadding = 0x7F0401E2;
  // aapt resource value: 0x7F0401EA
  public static final int title = 0x7F0401EA;
  // aapt resource value: 0x7F0401ED
  public static final int titleMarginBottom = 0x7F0401ED;
  // aapt resource value: 0x7F0401EE
  public static final int titleMarginEnd = 0x7F0401EE;
  // aapt resource value: 0x7F0401EF
  public static final int titleMarginStart = 0x7F0401EF;
  // aapt resource value: 0x7F0401F0
  public static final int titleMarginTop = 0x7F0401F0;
  // aapt resource value: 0x7F0401F1
  public static final int titleMargins = 0x7F0401F1;
  // aapt resource value: 0x7F0401F2
  public static final int titleTextAppearance = 0x7F0401F2;
  // aapt resource value: 0x7F0401F4
  public static final int titleTextStyle = 0x7F0401F4;
  // aapt resource value: 0x7F04021A
  public static final int toolbarNavigationButtonStyle = 0x7F04021A;
  // aapt resource value: 0x7F04021B
  public static final int toolbarStyle = 0x7F04021B;
  // aapt resource value: 0x7F04021F
  public static final int track = 0x7F04021F;
  // aapt resource value: 0x7F040223
  public static final int unselected_color = 0x7F040223;
  // aapt resource value: 0x7F040224
  public static final int unselected_drawable = 0x7F040224;
  // aapt resource value: 0x7F040225
  public static final int unselected_height = 0x7F040225;
  // aapt resource value: 0x7F040226
  public static final int unselected_padding_bottom = 0x7F040226;
  // aapt resource value: 0x7F040227
  public static final int unselected_padding_left = 0x7F040227;
  // aapt resource value: 0x7F040228
  public static final int unselected_padding_right = 0x7F040228;
  // aapt resource value: 0x7F040229
  public static final int unselected_padding_top = 0x7F040229;
  // aapt resource value: 0x7F04022A
  public static final int unselected_width = 0x7F04022A;
  // aapt resource value: 0x7F04022D
  public static final int visibility = 0x7F04022D;
  // aapt resource value: 0x7F04022E
  public static final int voiceIcon = 0x7F04022E;
  // aapt resource value: 0x7F04022F
  public static final int windowActionBar = 0x7F04022F;
  // aapt resource value: 0x7F040230
  public static final int windowActionBarOverlay = 0x7F040230;
  // aapt resource value: 0x7F040231
  public static final int windowActionModeOverlay = 0x7F040231;
  // aapt resource value: 0x7F040232
  public static final int windowFixedHeightMajor = 0x7F040232;
  // aapt resource value: 0x7F040233
  public static final int windowFixedHeightMinor = 0x7F040233;
  // aapt resource value: 0x7F040234
  public static final int windowFixedWidthMajor = 0x7F040234;
  // aapt resource value: 0x7F040235
  public static final int windowFixedWidthMinor = 0x7F040235;
  // aapt resource value: 0x7F040236
  public static final int windowMinWidthMajor = 0x7F040236;
  // aapt resource value: 0x7F040237
  public static final int windowMinWidthMinor = 0x7F040237;
  // aapt resource value: 0x7F040238
  public static final int windowNoTitle = 0x7F040238;
}
