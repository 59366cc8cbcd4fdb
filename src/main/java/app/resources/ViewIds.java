package app.resources;

/**
 * View id resources, each equal to the aapt value noted above it. These values must match the ids
 * in the packaged resource table, or findViewById and similar lookups find nothing or the wrong
 * view. Each field is a compile-time constant, so its value is copied into every class that uses
 * it, and changing a value needs all users recompiled. Entries are ordered by rising value, and
 * gaps are ids this class does not list. Names shared with AttrIds, such as icon and title, carry
 * different values because they are separate resource types, so the two must not be mixed. Names
 * follow the resource names exactly, including the capitalised ones and snake_case ones.
 */
public final class ViewIds {

  // aapt resource value: 0x7F0A0001
  public static final int Accordion = 0x7F0A0001;
  // aapt resource value: 0x7F0A0005
  public static final int Background2Foreground = 0x7F0A0005;
  // aapt resource value: 0x7F0A0008
  public static final int CubeIn = 0x7F0A0008;
  // aapt resource value: 0x7F0A0009
  public static final int Default = 0x7F0A0009;
  // aapt resource value: 0x7F0A000A
  public static final int DepthPage = 0x7F0A000A;
  // aapt resource value: 0x7F0A000E
  public static final int Fade = 0x7F0A000E;
  // aapt resource value: 0x7F0A000F
  public static final int FlipHorizontal = 0x7F0A000F;
  // aapt resource value: 0x7F0A0010
  public static final int FlipPage = 0x7F0A0010;
  // aapt resource value: 0x7F0A0011
  public static final int Foreground2Background = 0x7F0A0011;
  // aapt resource value: 0x7F0A001F
  public static final int RotateDown = 0x7F0A001F;
  // aapt resource value: 0x7F0A0020
  public static final int RotateUp = 0x7F0A0020;
  // aapt resource value: 0x7F0A0025
  public static final int Stack = 0x7F0A0025;
  // aapt resource value: 0x7F0A0028
  public static final int Tablet = 0x7F0A0028;
  // aapt resource value: 0x7F0A0029
  public static final int ZoomIn = 0x7F0A0029;
  // aapt resource value: 0x7F0A002A
  public static final int ZoomOut = 0x7F0A002A;
  // aapt resource value: 0x7F0A002B
  public static final int ZoomOutSlide = 0x7F0A002B;
  // aapt resource value: 0x7F0A002D
  public static final int action_bar = 0x7F0A002D;
  // aapt resource value: 0x7F0A002E
  public static final int action_bar_activity_content = 0x7F0A002E;
  // aapt resource value: 0x7F0A002F
  public static final int action_bar_container = 0x7F0A002F;
  // aapt resource value: 0x7F0A0030
  public static final int action_bar_root = 0x7F0A0030;
  // aapt resource value: 0x7F0A0031
  public static final int action_bar_spinner = 0x7F0A0031;
  // aapt resource value: 0x7F0A0032
  public static final int action_bar_subtitle = 0x7F0A0032;
  // aapt resource value: 0x7F0A0033
  public static final int action_bar_title = 0x7F0A0033;
  // aapt resource value: 0x7F0A0035
  public static final int action_context_bar = 0x7F0A0035;
  // aapt resource value: 0x7F0A003A
  public static final int action_menu_divider = 0x7F0A003A;
  // aapt resource value: 0x7F0A003B
  public static final int action_menu_presenter = 0x7F0A003B;
  // aapt resource value: 0x7F0A003C
  public static final int action_mode_bar = 0x7F0A003C;
  // aapt resource value: 0x7F0A003D
  public static final int action_mode_bar_stub = 0x7F0A003D;
  // aapt resource value: 0x7F0A003E
  public static final int action_mode_close_button = 0x7F0A003E;
  // aapt resource value: 0x7F0A0045
  public static final int activity_chooser_view_content = 0x7F0A0045;
  // aapt resource value: 0x7F0A004A
  public static final int alertTitle = 0x7F0A004A;
  // aapt resource value: 0x7F0A004C
  public static final int always = 0x7F0A004C;
  // aapt resource value: 0x7F0A004F
  public static final int beginning = 0x7F0A004F;
  // aapt resource value: 0x7F0A0058
  public static final int buttonPanel = 0x7F0A0058;
  // aapt resource value: 0x7F0A0068
  public static final int checkbox = 0x7F0A0068;
  // aapt resource value: 0x7F0A006E
  public static final int collapseActionView = 0x7F0A006E;
  // aapt resource value: 0x7F0A0072
  public static final int contentPanel = 0x7F0A0072;
  // aapt resource value: 0x7F0A0074
  public static final int custom = 0x7F0A0074;
  // aapt resource value: 0x7F0A0075
  public static final int customPanel = 0x7F0A0075;
  // aapt resource value: 0x7F0A0076
  public static final int daimajia_indicator_wrapper = 0x7F0A0076;
  // aapt resource value: 0x7F0A0077
  public static final int daimajia_slider_image = 0x7F0A0077;
  // aapt resource value: 0x7F0A0078
  public static final int daimajia_slider_viewpager = 0x7F0A0078;
  // aapt resource value: 0x7F0A007B
  public static final int decor_content_parent = 0x7F0A007B;
  // aapt resource value: 0x7F0A007C
  public static final int default_activity_button = 0x7F0A007C;
  // aapt resource value: 0x7F0A007D
  public static final int default_bottom_left_indicator = 0x7F0A007D;
  // aapt resource value: 0x7F0A007E
  public static final int default_bottom_right_indicator = 0x7F0A007E;
  // aapt resource value: 0x7F0A007F
  public static final int default_center_bottom_indicator = 0x7F0A007F;
  // aapt resource value: 0x7F0A0080
  public static final int default_center_top_indicator = 0x7F0A0080;
  // aapt resource value: 0x7F0A0081
  public static final int default_center_top_left_indicator = 0x7F0A0081;
  // aapt resource value: 0x7F0A0082
  public static final int default_center_top_right_indicator = 0x7F0A0082;
  // aapt resource value: 0x7F0A0083
  public static final int description = 0x7F0A0083;
  // aapt resource value: 0x7F0A0084
  public static final int description_layout = 0x7F0A0084;
  // aapt resource value: 0x7F0A008C
  public static final int disableHome = 0x7F0A008C;
  // aapt resource value: 0x7F0A008E
  public static final int edit_query = 0x7F0A008E;
  // aapt resource value: 0x7F0A0097
  public static final int end = 0x7F0A0097;
  // aapt resource value: 0x7F0A009D
  public static final int expand_activities_button = 0x7F0A009D;
  // aapt resource value: 0x7F0A009E
  public static final int expanded_menu = 0x7F0A009E;
  // aapt resource value: 0x7F0A00B1
  public static final int home = 0x7F0A00B1;
  // aapt resource value: 0x7F0A00B2
  public static final int homeAsUp = 0x7F0A00B2;
  // aapt resource value: 0x7F0A00B7
  public static final int icon = 0x7F0A00B7;
  // aapt resource value: 0x7F0A00BC
  public static final int ifRoom = 0x7F0A00BC;
  // aapt resource value: 0x7F0A00BD
  public static final int image = 0x7F0A00BD;
  // aapt resource value: 0x7F0A00CD
  public static final int invisible = 0x7F0A00CD;
  // aapt resource value: 0x7F0A00E1
  public static final int listMode = 0x7F0A00E1;
  // aapt resource value: 0x7F0A00E3
  public static final int list_item = 0x7F0A00E3;
  // aapt resource value: 0x7F0A00E9
  public static final int loading_bar = 0x7F0A00E9;
  // aapt resource value: 0x7F0A00F0
  public static final int middle = 0x7F0A00F0;
  // aapt resource value: 0x7F0A00F4
  public static final int multiply = 0x7F0A00F4;
  // aapt resource value: 0x7F0A00F6
  public static final int never = 0x7F0A00F6;
  // aapt resource value: 0x7F0A00F8
  public static final int none = 0x7F0A00F8;
  // aapt resource value: 0x7F0A00F9
  public static final int normal = 0x7F0A00F9;
  // aapt resource value: 0x7F0A0100
  public static final int oval = 0x7F0A0100;
  // aapt resource value: 0x7F0A0105
  public static final int parentPanel = 0x7F0A0105;
  // aapt resource value: 0x7F0A0116
  public static final int progress_circular = 0x7F0A0116;
  // aapt resource value: 0x7F0A0117
  public static final int progress_horizontal = 0x7F0A0117;
  // aapt resource value: 0x7F0A0118
  public static final int radio = 0x7F0A0118;
  // aapt resource value: 0x7F0A0119
  public static final int rect = 0x7F0A0119;
  // aapt resource value: 0x7F0A0138
  public static final int screen = 0x7F0A0138;
  // aapt resource value: 0x7F0A013C
  public static final int scrollView = 0x7F0A013C;
  // aapt resource value: 0x7F0A0140
  public static final int search_badge = 0x7F0A0140;
  // aapt resource value: 0x7F0A0141
  public static final int search_bar = 0x7F0A0141;
  // aapt resource value: 0x7F0A0142
  public static final int search_button = 0x7F0A0142;
  // aapt resource value: 0x7F0A0143
  public static final int search_close_btn = 0x7F0A0143;
  // aapt resource value: 0x7F0A0144
  public static final int search_edit_frame = 0x7F0A0144;
  // aapt resource value: 0x7F0A0145
  public static final int search_go_btn = 0x7F0A0145;
  // aapt resource value: 0x7F0A0146
  public static final int search_mag_icon = 0x7F0A0146;
  // aapt resource value: 0x7F0A0147
  public static final int search_plate = 0x7F0A0147;
  // aapt resource value: 0x7F0A0148
  public static final int search_src_text = 0x7F0A0148;
  // aapt resource value: 0x7F0A0149
  public static final int search_voice_btn = 0x7F0A0149;
  // aapt resource value: 0x7F0A014A
  public static final int select_dialog_listview = 0x7F0A014A;
  // aapt resource value: 0x7F0A014F
  public static final int shortcut = 0x7F0A014F;
  // aapt resource value: 0x7F0A0150
  public static final int showCustom = 0x7F0A0150;
  // aapt resource value: 0x7F0A0151
  public static final int showHome = 0x7F0A0151;
  // aapt resource value: 0x7F0A0152
  public static final int showTitle = 0x7F0A0152;
  // aapt resource value: 0x7F0A015D
  public static final int split_action_bar = 0x7F0A015D;
  // aapt resource value: 0x7F0A015E
  public static final int src_atop = 0x7F0A015E;
  // aapt resource value: 0x7F0A015F
  public static final int src_in = 0x7F0A015F;
  // aapt resource value: 0x7F0A0160
  public static final int src_over = 0x7F0A0160;
  // aapt resource value: 0x7F0A0169
  public static final int submit_area = 0x7F0A0169;
  // aapt resource value: 0x7F0A016A
  public static final int tabMode = 0x7F0A016A;
  // aapt resource value: 0x7F0A0171
  public static final int textSpacerNoButtons = 0x7F0A0171;
  // aapt resource value: 0x7F0A0186
  public static final int title = 0x7F0A0186;
  // aapt resource value: 0x7F0A0188
  public static final int title_template = 0x7F0A0188;
  // aapt resource value: 0x7F0A018F
  public static final int topPanel = 0x7F0A018F;
  // aapt resource value: 0x7F0A01F3
  public static final int up = 0x7F0A01F3;
  // aapt resource value: 0x7F0A01F5
  public static final int useLogo = 0x7F0A01F5;
  // aapt resource value: 0x7F0A01FF
  public static final int visible = 0x7F0A01FF;
  // aapt resource value: 0x7F0A0201
  public static final int withText = 0x7F0A0201;
  // aapt resource value: 0x7F0A0202
  public static final int wrap_content = 0x7F0A0202;
}
