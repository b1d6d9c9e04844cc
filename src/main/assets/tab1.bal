# Layout tab1: the RINGTONES page (designer script LS_tab1)
page1 anywheresoftware.b4a.objects.PanelWrapper
