# Layout cm: the ringtone list on page1 (designer script LS_cm)
clv b4a.example3.customlistview
