package com.meituan.passport;

/**
 * Style ids all start with 0x7F0A, so they sit in one resource type of the app package, separate
 * from the 0x7F07 ids in R$string. A field name uses underscores where the style name uses dots,
 * so Theme_AppCompat_Light refers to the style Theme.AppCompat.Light. The fields are compile-time
 * constants, and Java copies each value into every class that reads it. Changing a value here
 * leaves callers that are already compiled holding the old id until they are rebuilt.
 */
public final class R$style {
	/**
	 * 2131361859 is 0x7F0A0043: package 0x7F, type 0x0A, entry 67. Entries 65 and 66 have no field
	 * here, so the entries in use are not contiguous.
	 */
	public static final int EditText = 2131361859;
	public static final int SignupRadioButton = 2131361862;
	public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131361863;
	public static final int TextAppearance_AppCompat_Base_SearchResult = 2131361864;
	/**
	 * Fields are listed by name, not by id. This entry, 0x7F0A000A, is lower than the 0x7F0A0048
	 * on the line above, so a field's position says nothing about its value.
	 */
	public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131361802;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131361803;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131361804;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131361805;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131361865;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131361806;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131361807;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131361808;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131361809;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131361866;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131361867;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131361868;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131361869;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131361870;
	public static final int TextAppearance_AppCompat_SearchResult_Title = 2131361871;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131361872;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131361873;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131361874;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131361875;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131361876;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131361877;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131361878;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131361879;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131361880;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131361810;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131361811;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131361812;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131361813;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131361814;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131361815;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131361816;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131361817;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131361818;
	public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131361881;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131361882;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131361883;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131361884;
	public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131361885;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131361886;
	public static final int Theme_AppCompat = 2131361887;
	public static final int Theme_AppCompat_Base_CompactMenu = 2131361888;
	public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131361889;
	public static final int Theme_AppCompat_CompactMenu = 2131361890;
	public static final int Theme_AppCompat_CompactMenu_Dialog = 2131361891;
	public static final int Theme_AppCompat_DialogWhenLarge = 2131361892;
	public static final int Theme_AppCompat_Light = 2131361893;
	public static final int Theme_AppCompat_Light_DarkActionBar = 2131361894;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131361895;
	public static final int Theme_Base = 2131361794;
	public static final int Theme_Base_AppCompat = 2131361819;
	/**
	 * 2131361792 is 0x7F0A0000, entry 0, the lowest id in this type. Entries start at zero, so an
	 * id equal to the bare type prefix is still a valid style.
	 */
	public static final int Theme_Base_AppCompat_DialogWhenLarge = 2131361792;
	public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 2131361820;
	public static final int Theme_Base_AppCompat_Dialog_FixedSize = 2131361795;
	public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 2131361796;
	public static final int Theme_Base_AppCompat_Light = 2131361821;
	public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131361822;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 2131361793;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 2131361823;
	public static final int Theme_Base_Light = 2131361797;
	/**
	 * A style id is a plain int, and Java does not stop a string or layout id from being passed
	 * where a style is expected. A mismatched id either loads the wrong resource or fails when the
	 * platform resolves it.
	 */
	public static final int Widget_AppCompat_ActionBar = 2131361897;
	public static final int Widget_AppCompat_ActionBar_Solid = 2131361898;
	public static final int Widget_AppCompat_ActionBar_TabBar = 2131361899;
	public static final int Widget_AppCompat_ActionBar_TabText = 2131361900;
	public static final int Widget_AppCompat_ActionBar_TabView = 2131361901;
	public static final int Widget_AppCompat_ActionButton = 2131361902;
	public static final int Widget_AppCompat_ActionButton_CloseMode = 2131361903;
	public static final int Widget_AppCompat_ActionButton_Overflow = 2131361904;
	public static final int Widget_AppCompat_ActionMode = 2131361905;
	public static final int Widget_AppCompat_ActivityChooserView = 2131361906;
	public static final int Widget_AppCompat_AutoCompleteTextView = 2131361907;
	public static final int Widget_AppCompat_Base_ActionBar = 2131361824;
	public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131361825;
	public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131361826;
	public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131361827;
	public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131361828;
	public static final int Widget_AppCompat_Base_ActionButton = 2131361829;
	public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131361830;
	public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131361831;
	public static final int Widget_AppCompat_Base_ActionMode = 2131361908;
	public static final int Widget_AppCompat_Base_ActivityChooserView = 2131361832;
	public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131361798;
	public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131361833;
	public static final int Widget_AppCompat_Base_ListPopupWindow = 2131361834;
	public static final int Widget_AppCompat_Base_ListView_DropDown = 2131361835;
	public static final int Widget_AppCompat_Base_ListView_Menu = 2131361836;
	public static final int Widget_AppCompat_Base_PopupMenu = 2131361837;
	public static final int Widget_AppCompat_Base_ProgressBar = 2131361799;
	public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131361800;
	public static final int Widget_AppCompat_Base_Spinner = 2131361838;
	public static final int Widget_AppCompat_DropDownItem_Spinner = 2131361909;
	public static final int Widget_AppCompat_Light_ActionBar = 2131361910;
	public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131361911;
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131361912;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131361913;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131361914;
	public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131361915;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131361916;
	public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131361917;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131361918;
	public static final int Widget_AppCompat_Light_ActionButton = 2131361919;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131361920;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131361921;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131361922;
	public static final int Widget_AppCompat_Light_ActivityChooserView = 2131361923;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131361924;
	public static final int Widget_AppCompat_Light_Base_ActionBar = 2131361839;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131361840;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131361841;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131361842;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131361843;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131361844;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131361845;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131361846;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131361847;
	public static final int Widget_AppCompat_Light_Base_ActionButton = 2131361848;
	public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131361849;
	public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131361850;
	public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131361851;
	public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131361925;
	public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131361801;
	public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131361852;
	public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131361853;
	public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131361854;
	public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131361855;
	public static final int Widget_AppCompat_Light_Base_Spinner = 2131361856;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131361926;
	public static final int Widget_AppCompat_Light_ListPopupWindow = 2131361927;
	public static final int Widget_AppCompat_Light_ListView_DropDown = 2131361928;
	public static final int Widget_AppCompat_Light_PopupMenu = 2131361929;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131361930;
	public static final int Widget_AppCompat_ListPopupWindow = 2131361931;
	public static final int Widget_AppCompat_ListView_DropDown = 2131361932;
	public static final int Widget_AppCompat_ListView_Menu = 2131361933;
	public static final int Widget_AppCompat_PopupMenu = 2131361934;
	public static final int Widget_AppCompat_ProgressBar = 2131361935;
	public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131361936;
	/**
	 * 2131361937 is 0x7F0A0091, entry 145, the highest id here. The type's entries therefore span
	 * 0 to 145, but not every index in that span has a field.
	 */
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131361937;
}
