package com.belbevik.componentsubscibe;

/**
 * Data of an account from v2/osps/app/official_account/detail (NetServerSubs.requestSubsDetails),
 * posted by SubsModel.requestDetail. No screen in this code reads a field of it: the detail page
 * shows SubsDetailNew.
 */
public class SubsDetail {
}
