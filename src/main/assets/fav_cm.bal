# Layout fav_cm: the favourites list on page2 (designer script LS_fav_cm)
fav_clv b4a.example3.customlistview
