# Layout tab3: the MORE page (designer script LS_tab3)
page3 anywheresoftware.b4a.objects.PanelWrapper
