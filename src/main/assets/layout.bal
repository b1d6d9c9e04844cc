# Layout layout: main's layout, no views (designer script LS_layout)
