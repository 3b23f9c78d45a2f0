/*
 * Bundles the authentication, user, episode, story and category services into one object that the
 * injector creates once and shares, so callers need only one dependency.
 */
package tv.galvelor.model

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.model.categories.CategoryService
import tv.galvelor.model.episode.EpisodeService
import tv.galvelor.model.series.StoryService
import tv.galvelor.model.user.AuthenticateService
import tv.galvelor.model.user.UserService

@Singleton
class GalvelorAPI @Inject constructor(
    val authenticateService: AuthenticateService,
    val userService: UserService,
    val episodeService: EpisodeService,
    val storyService: StoryService,
    val categoryService: CategoryService
)
