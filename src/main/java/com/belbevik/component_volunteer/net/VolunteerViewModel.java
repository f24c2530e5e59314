package com.belbevik.component_volunteer.net;

import com.belbevik.core.base.BaseViewModel;

/**
 * View model of the volunteer pages, shared through the application.
 */
public class VolunteerViewModel extends BaseViewModel {
}
