package zendesk.ui.compose.android;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int colorOnActionBackground = 2131099747;

        public static final int colorOnBackground = 2131099748;

        private color() {
        }

        public static final int action_color = 2131099675;

        public static final int block_input_color = 2131099723;
        public static final int default_color = 2131099773;

        public static final int zma_color_action = 2131101015;
        public static final int zma_color_background = 2131101018;

        public static final int zma_color_notify = 2131101034;

        public static final int zma_color_on_action = 2131101037;

        public static final int zma_color_on_background = 2131101039;

        public static final int zma_color_on_primary = 2131101044;
        public static final int zma_color_primary = 2131101045;

        public static final int zuia_color_black = 2131101051;
        public static final int zuia_color_black_65p = 2131101056;
        public static final int zuia_color_gray = 2131101061;
        public static final int zuia_color_on_danger_light = 2131101067;
        public static final int zuia_color_outbound_sending = 2131101068;
        public static final int zuia_color_outbound_sent = 2131101069;
        public static final int zuia_color_red = 2131101070;
        public static final int zuia_color_red_65p = 2131101071;
        public static final int zuia_color_transparent = 2131101074;
        public static final int zuia_color_white_medium = 2131101077;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int zma_conversations_list_divider_height = 2131166452;

        public static final int zma_conversations_list_divider_padding = 2131166453;
        public static final int zuic_ai_disclaimer_border_alpha = 2131166552;
        public static final int zuic_ai_disclaimer_border_vertical_height = 2131166553;
        public static final int zuic_ai_disclaimer_label_alpha = 2131166554;
        public static final int zuic_ai_disclaimer_message_horizontal_padding = 2131166555;
        public static final int zuic_ai_disclaimer_message_vertical_padding = 2131166556;
        public static final int zuic_avatar_medium = 2131166557;
        public static final int zuic_avatar_rounded_corner_size = 2131166558;
        public static final int zuic_avatar_small = 2131166559;
        public static final int zuic_bubble_radius = 2131166560;
        public static final int zuic_bubble_radius_small = 2131166561;
        public static final int zuic_bubble_view_minimum_width = 2131166562;
        public static final int zuic_conversation_list_cell_avatar_image_size = 2131166563;
        public static final int zuic_conversation_list_cell_between_participant_message_padding = 2131166564;
        public static final int zuic_conversation_list_cell_height = 2131166565;
        public static final int zuic_conversation_list_cell_horizontal_padding = 2131166566;
        public static final int zuic_conversation_list_cell_timestamp_alpha = 2131166567;
        public static final int zuic_conversation_list_cell_unread_messages_corner_radius = 2131166568;
        public static final int zuic_conversation_list_cell_unread_messages_horizontal_padding = 2131166569;
        public static final int zuic_conversation_list_cell_vertical_padding = 2131166570;
        public static final int zuic_horizontal_spacing_xxsmall = 2131166571;
        public static final int zuic_load_more_height = 2131166572;
        public static final int zuic_load_more_icon_size = 2131166573;
        public static final int zuic_load_more_indicator_size = 2131166574;
        public static final int zuic_message_composer_attach_button_size = 2131166575;
        public static final int zuic_message_composer_border_width = 2131166576;
        public static final int zuic_message_composer_icon_size = 2131166577;
        public static final int zuic_message_composer_layout_height = 2131166578;
        public static final int zuic_message_composer_layout_padding_horizontal = 2131166579;
        public static final int zuic_message_composer_layout_padding_start_with_attachment = 2131166580;
        public static final int zuic_message_composer_layout_padding_vertical = 2131166581;
        public static final int zuic_message_composer_letter_spacing = 2131166582;
        public static final int zuic_message_composer_radius = 2131166583;
        public static final int zuic_message_composer_send_button_size = 2131166584;
        public static final int zuic_message_composer_text_field_size = 2131166585;
        public static final int zuic_message_composer_text_padding_end = 2131166586;
        public static final int zuic_message_composer_text_padding_start = 2131166587;
        public static final int zuic_message_composer_text_padding_vertical = 2131166588;
        public static final int zuic_message_composer_view_size = 2131166589;
        public static final int zuic_message_composer_view_size_padding_vertical = 2131166590;
        public static final int zuic_message_receipt_icon_start_padding = 2131166591;
        public static final int zuic_message_toolbar_height = 2131166592;
        public static final int zuic_quick_reply_options_border_focused = 2131166593;
        public static final int zuic_quick_reply_options_border_unfocused = 2131166594;
        public static final int zuic_quick_reply_options_minimum_height = 2131166595;
        public static final int zuic_quick_reply_options_minimum_width = 2131166596;
        public static final int zuic_quick_reply_options_radius = 2131166597;
        public static final int zuic_spacing_extra_large = 2131166598;
        public static final int zuic_spacing_large = 2131166599;
        public static final int zuic_spacing_medium = 2131166600;
        public static final int zuic_spacing_small = 2131166601;
        public static final int zuic_spacing_x_small = 2131166602;
        public static final int zuic_spacing_xxsmall = 2131166603;
        public static final int zuic_tapped_quick_reply_alpha = 2131166604;
    }

    public static final class drawable {

        public static final int zuia_message_status_inbound = 2131231709;
        public static final int zuia_message_status_outbound_failed = 2131231710;
        public static final int zuia_message_status_outbound_sending = 2131231711;
        public static final int zuia_message_status_outbound_sent = 2131231712;
        public static final int zuic_ic_ai_sparkles = 2131231720;
        public static final int zuic_ic_attach = 2131231721;
        public static final int zuic_ic_send = 2131231722;
        public static final int zuic_tap_to_refresh = 2131231723;
        public static final int zuic_tap_to_refresh_icon = 2131231724;
        public static final int zuic_view_default_avatar = 2131231725;

        private drawable() {
        }
    }

    public static final class integer {

        public static final int zuia_navigation_toolbar_maximum_line = 2131427459;
        public static final int zuic_conversation_list_cell_date_max_lines = 2131427461;
        public static final int zuic_conversation_list_cell_last_message_max_lines = 2131427462;
        public static final int zuic_conversation_list_cell_participants_max_lines = 2131427463;
        public static final int zuic_conversation_list_cell_unread_messages_max_count = 2131427464;
        public static final int zuic_conversation_list_cell_unread_messages_min_count = 2131427465;
        public static final int zuic_message_composer_max_line_count_landscape = 2131427466;
        public static final int zuic_message_composer_max_line_count_portrait = 2131427467;
        public static final int zuic_retry_error_text_maximum_line = 2131427468;

        private integer() {
        }
    }

    public static final class string {

        public static final int zuia_accessibility_loading_label = 2132020684;
        public static final int zuia_accessibility_message_dismiss = 2132020685;
        public static final int zuia_back_button_accessibility_label = 2132020687;

        public static final int zuia_connection_banner_label_connected = 2132020689;
        public static final int zuia_connection_banner_label_disconnected = 2132020690;
        public static final int zuia_connection_banner_label_reconnecting = 2132020691;

        public static final int zuia_connection_banner_label_state_reconnected = 2132020692;

        public static final int zuia_connection_refresh_button_accessibility_label = 2132020693;
        public static final int zuia_conversation_header_logo = 2132020694;
        public static final int zuia_conversation_list_item_content_accessibility_label = 2132020695;

        public static final int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label = 2132020696;
        public static final int zuia_conversation_list_item_one_unread_message_accessibility_label = 2132020697;
        public static final int zuia_conversation_list_item_unread_indicator_maximum = 2132020698;
        public static final int zuia_conversation_list_item_unread_messages_accessibility_label = 2132020699;
        public static final int zuia_dialog_camera = 2132020708;
        public static final int zuia_dialog_gallery = 2132020709;
        public static final int zuia_dialog_take_a_photo = 2132020710;
        public static final int zuia_dialog_upload_a_file = 2132020711;

        public static final int zuia_form_dropdown_menu_accessibility_label = 2132020713;
        public static final int zuia_form_field_counter_label = 2132020714;

        public static final int zuia_form_field_invalid_email_error = 2132020715;

        public static final int zuia_form_field_max_character_error = 2132020716;

        public static final int zuia_form_field_min_character_error = 2132020717;

        public static final int zuia_form_field_required_accessibility_label = 2132020718;

        public static final int zuia_form_field_required_label = 2132020719;
        public static final int zuia_form_next_button = 2132020720;
        public static final int zuia_form_send_button = 2132020721;
        public static final int zuia_form_submission_error = 2132020722;
        public static final int zuia_generated_by_ai = 2132020723;
        public static final int zuia_guide_article_view_article_failed_to_load_label = 2132020724;
        public static final int zuia_guide_article_view_attachment_carousel_accessibility_action = 2132020725;
        public static final int zuia_guide_article_view_attachment_carousel_accessibility_label = 2132020726;
        public static final int zuia_guide_article_view_attachment_carousel_accessibility_value = 2132020727;

        public static final int zuia_guide_article_view_back_button_content_description = 2132020728;
        public static final int zuia_guide_article_view_close_button_content_description = 2132020729;
        public static final int zuia_guide_article_view_share_button_content_description = 2132020730;
        public static final int zuia_guide_article_view_tap_to_retry_label = 2132020731;
        public static final int zuia_guide_feedback_banner_option_no = 2132020732;
        public static final int zuia_guide_feedback_banner_option_yes = 2132020733;
        public static final int zuia_guide_feedback_banner_question = 2132020734;
        public static final int zuia_hint_type_message = 2132020735;

        public static final int zuia_image_thumbnail_accessibility_action_label = 2132020736;
        public static final int zuia_image_thumbnail_accessibility_label = 2132020737;
        public static final int zuia_label_add_attachments = 2132020738;

        public static final int zuia_label_send_message = 2132020739;
        public static final int zuia_load_more_messages_failed_to_load = 2132020740;
        public static final int zuia_new_content_change_accessibility_label = 2132020741;
        public static final int zuia_new_messages_banner_close_button_accessibility_label = 2132020743;
        public static final int zuia_new_messages_banner_new_messages_accessibility_label = 2132020744;
        public static final int zuia_no_matches_found_label = 2132020747;

        public static final int zuia_option_not_supported = 2132020748;

        public static final int zuia_postback_error_banner_accessibility_label = 2132020749;
        public static final int zuia_quick_reply_button_accessibility_label = 2132020751;
        public static final int zuia_send_button_accessibility_label = 2132020753;

        private string() {
        }
    }
}
