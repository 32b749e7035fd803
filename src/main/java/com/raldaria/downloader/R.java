package com.raldaria.downloader;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static int ic_launcher = 2130837504;
    }

    public static final class id {
        public static int appIcon = 2131099664;
        public static int approveCellular = 2131099657;
        public static int buttonRow = 2131099660;
        public static int cancelButton = 2131099656;
        public static int description = 2131099670;
        public static int downloaderDashboard = 2131099649;
        public static int notificationLayout = 2131099663;
        public static int pauseButton = 2131099655;
        public static int progressAsFraction = 2131099650;
        public static int progressAsPercentage = 2131099651;
        public static int progressAverageSpeed = 2131099653;
        public static int progressBar = 2131099652;
        public static int progressTimeRemaining = 2131099654;
        public static int progress_bar = 2131099669;
        public static int progress_bar_frame = 2131099668;
        public static int progress_text = 2131099665;
        public static int resumeOverCellular = 2131099661;
        public static int statusText = 2131099648;
        public static int textPausedParagraph1 = 2131099658;
        public static int textPausedParagraph2 = 2131099659;
        public static int time_remaining = 2131099667;
        public static int title = 2131099666;
        public static int wifiSettingsButton = 2131099662;
    }

    public static final class layout {
        public static int main = 2130903040;
        public static int status_bar_ongoing_event_progress_bar = 2130903041;
    }

    public static final class string {
        public static int app_name = 2130968576;
        public static int kilobytes_per_second = 2130968608;
        public static int notification_download_complete = 2130968588;
        public static int notification_download_failed = 2130968589;
        public static int state_completed = 2130968595;
        public static int state_connecting = 2130968593;
        public static int state_downloading = 2130968594;
        public static int state_failed = 2130968607;
        public static int state_failed_cancelled = 2130968606;
        public static int state_failed_fetching_url = 2130968604;
        public static int state_failed_sdcard_full = 2130968605;
        public static int state_failed_unlicensed = 2130968603;
        public static int state_fetching_url = 2130968592;
        public static int state_idle = 2130968591;
        public static int state_paused_by_request = 2130968598;
        public static int state_paused_network_setup_failure = 2130968597;
        public static int state_paused_network_unavailable = 2130968596;
        public static int state_paused_roaming = 2130968601;
        public static int state_paused_sdcard_unavailable = 2130968602;
        public static int state_paused_wifi_disabled = 2130968600;
        public static int state_paused_wifi_unavailable = 2130968599;
        public static int state_unknown = 2130968590;
        public static int text_button_cancel = 2130968586;
        public static int text_button_cancel_verify = 2130968587;
        public static int text_button_pause = 2130968584;
        public static int text_button_resume = 2130968585;
        public static int text_button_resume_cellular = 2130968579;
        public static int text_button_wifi_settings = 2130968580;
        public static int text_paused_cellular = 2130968577;
        public static int text_paused_cellular_2 = 2130968578;
        public static int text_validation_complete = 2130968582;
        public static int text_validation_failed = 2130968583;
        public static int text_verifying_download = 2130968581;
        public static int time_remaining = 2130968609;
        public static int time_remaining_notification = 2130968610;
    }

    public static final class style {
        public static int AppBaseTheme = 2131034112;
        public static int AppTheme = 2131034113;
        public static int ButtonBackground = 2131034117;
        public static int NotificationText = 2131034114;
        public static int NotificationTextSecondary = 2131034118;
        public static int NotificationTextShadow = 2131034115;
        public static int NotificationTitle = 2131034116;
    }
}
