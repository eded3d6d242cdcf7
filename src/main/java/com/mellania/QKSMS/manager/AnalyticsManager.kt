package com.mellania.QKSMS.manager

class AnalyticsManager
