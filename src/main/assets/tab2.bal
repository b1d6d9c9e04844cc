# Layout tab2: the FAVORITES page (designer script LS_tab2)
page2 anywheresoftware.b4a.objects.PanelWrapper
