/*
 * Lazily creates and caches one preference, user and analytics repository for each BaseRepository,
 * all built from the same context, so every repository taken from one BaseRepository shares those
 * instances.
 */
package us.valtelor.down.common.data.repository;

import android.content.Context;

import us.valtelor.down.common.data.repository.analytics.AnalyticsRepository;
import us.valtelor.down.common.data.repository.preference.PreferenceRepository;
import us.valtelor.down.common.data.repository.user.UserRepository;

public class BaseRepository {
    protected Context context;

    private PreferenceRepository preferenceRepository;
    private UserRepository userRepository;
    private AnalyticsRepository analyticsRepository;

    public BaseRepository(Context context) {
        this.context = context;
    }

    public PreferenceRepository getPreferenceRepositoryInstance(){
        // Created on first request and reused afterwards, so every later caller reads and writes
        // through the same PreferenceRepository.
        if(preferenceRepository == null){
            preferenceRepository = new PreferenceRepository(context);
        }
        return preferenceRepository;
    }

    public UserRepository getUserRepositoryInstance(){
        if(userRepository == null){
            // Goes through getPreferenceRepositoryInstance so the user repository shares the
            // cached preferences rather than opening its own.
            userRepository = new UserRepository(context, getPreferenceRepositoryInstance());
        }
        return userRepository;
    }

    public AnalyticsRepository getAnalyticsRepositoryInstance(){
        if(analyticsRepository == null){
            // AnalyticsRepository needs the Application itself.
            analyticsRepository = new AnalyticsRepository(context.getApplicationContext());
        }
        return analyticsRepository;
    }
}
