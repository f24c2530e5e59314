/*
 * Asks the media cloud request singleton for the consult start data, parsed as
 * ConsultStartDataEntity, and hands the result to the given RxJava subscriber.
 */
package app.common.consult.start.request;

import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import rx.Subscriber;

/**
 * Loads the consult platform's start data.
 */
public class ConsultStartDataRequest {

    public static void requestStartData(Subscriber<ConsultStartDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestConsultStartData(ConsultStartDataEntity.class, subscriber);
    }
}
