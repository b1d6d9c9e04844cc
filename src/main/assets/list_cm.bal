# Layout list_cm: the tab strip filling the panel (designer script LS_list_cm)
tabstrip1 anywheresoftware.b4a.objects.TabStripViewPager
