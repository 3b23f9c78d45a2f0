/*
 * Create-user request body; Gson writes accountType as account_type, defaulting to reader.
 */
package tv.galvelor.model.user

import com.google.gson.annotations.SerializedName

data class UserLoginDetails(val email: String,
                            val password: String,
                            @field:SerializedName("account_type")
                            val accountType: String = "reader")
