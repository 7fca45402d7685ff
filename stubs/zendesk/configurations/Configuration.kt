// Stand-in for the messaging SDK's configuration type that the messaging screen is handed.
package zendesk.configurations

import java.io.Serializable

interface Configuration : Serializable
